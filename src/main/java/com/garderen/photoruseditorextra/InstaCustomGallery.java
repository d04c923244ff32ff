/*
 * Lets the user pick a set number of images from the device's external image store and passes
 * their file paths to InstaMagActivity. onCreate queries the image rows ordered by _ID and loads a
 * micro thumbnail and a file path for each row into parallel arrays. It also reads the "id" extra
 * into the static position, which sets both the prompt text and how many images are required. The
 * inner ImageAdapter shows the thumbnails in a grid, and its checkbox listener flips entries of
 * thumbnailsselection. The select button later scans that same array and starts InstaMagActivity
 * only when the number of checked entries equals the count required for position.
 */
package com.garderen.photoruseditorextra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class InstaCustomGallery extends Activity
{
	/**
	 * Built in onCreate only after every per-row array is filled, because it reads those arrays
	 * straight from the outer activity.
	 */
	private ImageAdapter imageAdapter;
	/**
	 * Obtained through managedQuery in onCreate and closed in onDestroy; after onCreate's loop
	 * nothing reads from it again.
	 */
	Cursor imagecursor;
	/**
	 * Number of image rows in the cursor; it sizes every per-row array and is also what the
	 * adapter reports as its item count.
	 */
	private int count;
	/**
	 * Micro-kind thumbnail for each cursor row, fetched once in onCreate and reused on every grid
	 * bind.
	 */
	private Bitmap[] thumbnails;
	/**
	 * Per-row checked flags, all false when the array is allocated; only the checkbox listener
	 * changes them and only the select button reads them as a whole.
	 */
	private boolean[] thumbnailsselection;
	/**
	 * Value of the DATA column for each row; these strings are what get forwarded, in index order,
	 * for the checked rows.
	 */
	private String[] arrPath;
	private int[] thumbID;
	/**
	 * Layout choice taken from the launching intent's "id" extra; the select listener reads it on
	 * each click to pick the required count. ImageAdapter.getView has a parameter with the same
	 * name that hides this field inside that method.
	 */
	static int position;
	/**
	 * Prompt label that tells the user how many images to pick.
	 */
	TextView tv;
	
	/**
	 * Order matters here: the layout must be set before any findViewById, the arrays must be sized
	 * from the cursor before the loop fills them, and the adapter must be attached only after the
	 * loop, since getView reads the arrays directly.
	 */
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.grid);
		
		tv=(TextView)findViewById(R.id.tv);
		
		// Projection limited to the two columns used: _ID to request thumbnails and DATA for the
		// path that is passed on.
		final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// The deprecated managedQuery is what the SuppressWarnings covers; sorting by _ID
		// ascending fixes the grid order and therefore the order of the forwarded paths.
		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media._ID);
		
		// The _ID column index is looked up once here and reused for every row in the loop below.
		int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
		// An empty store gives a count of 0, zero-length arrays and an empty grid; any select
		// press then lands in an "at least" toast because the checked count stays 0.
		this.count = imagecursor.getCount();
		this.thumbnails = new Bitmap[this.count];
		this.thumbID = new int[this.count];
		this.arrPath = new String[this.count];
		this.thumbnailsselection = new boolean[this.count];
		// Bundle.getInt returns 0 when "id" is absent, so a missing extra behaves like position 0,
		// one image.
		Bundle b=getIntent().getExtras();
		position=b.getInt("id");
		
		// Maps each position from 0 to 19 to a prompt; the number in each prompt matches the count
		// the select button checks for that position, e.g. position 12 asks for 8 and the button
		// accepts exactly 8. Any other value leaves the layout's own text, and the button then
		// matches no branch and does nothing.
		if(position==0)
		{
			tv.setText("select 1 image");
		}
		else if(position==1)
		{
			tv.setText("select 2 images");
		}
		else if(position==2)
		{
			tv.setText("select 3 images");
		}
		else if(position==3)
		{
			tv.setText("select 4 images");
		}
		else if(position==4)
		{
			tv.setText("select 4 images");
		}
		else if(position==5)
		{
			tv.setText("select 1 image");
		}
		else if(position==6)
		{
			tv.setText("select 3 images");
		}
		else if(position==7)
		{
			tv.setText("select 2 images");
		}
		else if(position==8)
		{
			tv.setText("select 5 images");
		}
		else if(position==9)
		{
			tv.setText("select 4 images");
		}
		else if(position==10)
		{
			tv.setText("select 6 images");
		}
		else if(position==11)
		{
			tv.setText("select 5 images");
		}
		else if(position==12)
		{
			tv.setText("select 8 images");
		}
		else if(position==13)
		{
			tv.setText("select 5 images");
		}
		else if(position==14)
		{
			tv.setText("select 3 images");
		}
		else if(position==15)
		{
			tv.setText("select 4 images");
		}
		else if(position==16)
		{
			tv.setText("select 1 images");
		}
		else if(position==17)
		{
			tv.setText("select 6 images");
		}
		else if(position==18)
		{
			tv.setText("select 5 images");
		}
		else if(position==19)
		{
			tv.setText("select 4 images");
		}
		
		// Each iteration moves the cursor to row i explicitly, so array index i and cursor row i
		// always stay in step.
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(image_column_index);
			// The DATA column index is fetched inside the loop; the projection is fixed, so the
			// same value comes back on every row.
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Index i in thumbnails, arrPath and thumbnailsselection always refers to the same
			// cursor row, ordered by _ID as in the query, so the adapter and the select button can
			// use one index for all three.
			this.thumbnails[i] = MediaStore.Images.Thumbnails.getThumbnail(
					getApplicationContext().getContentResolver(), id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
			// The path is stored exactly as the media store returns it, with no further checks.
			arrPath[i]= imagecursor.getString(dataColumnIndex);
		}
		// Grid that shows one cell per image row through ImageAdapter.
		GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
		// The adapter keeps no copies; it reads count, thumbnails and thumbnailsselection from
		// this activity on every call.
		imageAdapter = new ImageAdapter();
		imagegrid.setAdapter(imageAdapter);
		// Button that checks the selection and, when the count is right, hands the chosen paths
		// on.
		Button selectBtn = (Button) findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(new View.OnClickListener() 
		{
			// Every branch follows the same three steps: count the checked flags, collect the
			// matching paths, and compare the count with the number required for position. For
			// position 2, which requires 3, two checked images give the "at least three" toast,
			// four give "select 3 images only", and exactly three start InstaMagActivity.
			@Override
			public void onClick(View v) 
			{
				if(position==0)
				{
					// len equals count, because thumbnailsselection was sized from the cursor row
					// count.
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					// Paths are added in ascending index order, so selectedImages follows the _ID
					// sort of the query, not the order in which the user ticked the boxes.
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// Together with the next test, this accepts only a count of exactly 1: zero
					// asks for one image, and anything above 1 asks for a single image only.
					if(cnt==0)
					{
						Toast.makeText(getApplicationContext(), "Please select at least one images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 1)
					{
						Toast.makeText(getApplicationContext(), "select 1 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						// ArrayList<String> is Serializable, so putExtra stores the list under
						// "selected_images" for InstaMagActivity to read back.
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						// finish removes the gallery from the back stack, so pressing back in
						// InstaMagActivity does not return to this screen.
						finish();
					}
				
				}
				else if(position==1)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// cnt<2 covers both 0 and 1, so anything under the required two gets the "at
					// least" message.
					if(cnt<2)
					{
						Toast.makeText(getApplicationContext(), "Please select at least two images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 2)
					{
						Toast.makeText(getApplicationContext(), "select 2 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				}
				else if(position==2)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<3)
					{
						Toast.makeText(getApplicationContext(), "Please select at least three images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 3)
					{
						Toast.makeText(getApplicationContext(), "select 3 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				}
				else if(position==3)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<4)
					{
						Toast.makeText(getApplicationContext(), "Please select at least four images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 4)
					{
						Toast.makeText(getApplicationContext(), "select 4 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				}
				else if(position==4)
				{
					// Position 4 requires four images, the same rule as position 3.
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<4)
					{
						Toast.makeText(getApplicationContext(), "Please select at least four images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 4)
					{
						Toast.makeText(getApplicationContext(), "select 4 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				}
				else if(position==5)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// Position 5 uses the one-image rule of position 0: zero or more than one is
					// rejected.
					if(cnt==0)
					{
						Toast.makeText(getApplicationContext(), "Please select at least one images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 1)
					{
						Toast.makeText(getApplicationContext(), "select 1 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==6)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<3)
					{
						Toast.makeText(getApplicationContext(), "Please select at least three images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 3)
					{
						Toast.makeText(getApplicationContext(), "select 3 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				}
				else if(position==7)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<2)
					{
						Toast.makeText(getApplicationContext(), "Please select at least two images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 2)
					{
						Toast.makeText(getApplicationContext(), "select 2 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==8)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// Position 8 requires exactly five; for example, six checked images give
					// "select 5 images only".
					if(cnt<5)
					{
						Toast.makeText(getApplicationContext(), "Please select at least five images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 5)
					{
						Toast.makeText(getApplicationContext(), "select 5 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==9)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<4)
					{
						Toast.makeText(getApplicationContext(), "Please select at least four images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 4)
					{
						Toast.makeText(getApplicationContext(), "select 4 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==10)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<6)
					{
						Toast.makeText(getApplicationContext(), "Please select at least six images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 6)
					{
						Toast.makeText(getApplicationContext(), "select 6 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==11)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<5)
					{
						Toast.makeText(getApplicationContext(), "Please select at least five images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 5)
					{
						Toast.makeText(getApplicationContext(), "select 5 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==12)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// Position 12 has the largest requirement, exactly eight images.
					if(cnt<8)
					{
						Toast.makeText(getApplicationContext(), "Please select at least Eight images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 8)
					{
						Toast.makeText(getApplicationContext(), "select 8 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==13)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<5)
					{
						Toast.makeText(getApplicationContext(), "Please select at least five images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 5)
					{
						Toast.makeText(getApplicationContext(), "select 5 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==14)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++) 
					{
						if (thumbnailsselection[i]) 
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<3)
					{
						Toast.makeText(getApplicationContext(), "Please select at least three images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 3)
					{
						Toast.makeText(getApplicationContext(), "select 3 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==15)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<4)
					{
						Toast.makeText(getApplicationContext(), "Please select at least four images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 4)
					{
						Toast.makeText(getApplicationContext(), "select 4 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==16)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					// Position 16 is another one-image case, with the same tests as positions 0
					// and 5.
					if(cnt==0)
					{
						Toast.makeText(getApplicationContext(), "Please select at least one images", Toast.LENGTH_LONG).show();
					}
					else if (cnt> 1)
					{
						Toast.makeText(getApplicationContext(), "select 1 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==17)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<6)
					{
						Toast.makeText(getApplicationContext(), "Please select at least six images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 6)
					{
						Toast.makeText(getApplicationContext(), "select 6 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==18)
				{
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<5)
					{
						Toast.makeText(getApplicationContext(), "Please select at least five images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 5)
					{
						Toast.makeText(getApplicationContext(), "select 5 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
				else if(position==19)
				{
					// Position 19, the last handled value, requires exactly four images; a
					// position above 19 matches no branch, so the click has no effect.
					final int len = thumbnailsselection.length;
					int cnt = 0;
					ArrayList<String>selectedImages=new ArrayList<String>();
					String[] ss= new String[len];
					for (int i = 0; i < len; i++)
					{
						if (thumbnailsselection[i])
						{
							cnt++;
							selectedImages.add(arrPath[i]);
						}
					}
					if(cnt<4)
					{
						Toast.makeText(getApplicationContext(), "Please select at least four images", Toast.LENGTH_LONG).show();
					} 
					else if (cnt> 4)
					{
						Toast.makeText(getApplicationContext(), "select 4 images only", Toast.LENGTH_LONG).show();
					} 
					else 
					{
						Intent j=new Intent(InstaCustomGallery.this, InstaMagActivity.class);
						j.putExtra("selected_images",selectedImages);
						startActivity(j);
						finish();
					}
				
				}
			}
		});
	}

	/**
	 * Closes the cursor opened in onCreate before the superclass teardown; all data needed from it
	 * was already copied into the arrays.
	 */
	@Override
	protected void onDestroy() 
	{
		imagecursor.close();
		super.onDestroy();
	}

	/**
	 * Non-static inner class, so it reads the outer activity's count, thumbnails and
	 * thumbnailsselection directly instead of holding its own data.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		/**
		 * The inflater comes from the activity's system service and is used to create a new cell
		 * when the grid has none to recycle.
		 */
		public ImageAdapter() 
		{
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * One grid cell per cursor row, so the grid indexes line up with the per-row arrays.
		 */
		public int getCount()
		{
			return count;
		}

		/**
		 * No separate item object exists; the index itself is returned, boxed as an Integer.
		 */
		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses recycled cells: a new cell is inflated and its child views are cached in a
		 * ViewHolder tag, while a recycled cell gets its holder back from the tag. Every field
		 * that depends on the position is then set again, so a reused cell never shows the
		 * previous row's image or check state.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.galleryitem, null);
				holder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The checkbox's view id carries the row index, so the shared click logic can find its
			// flag; it is set again on every bind because recycled cells move to new positions.
			holder.checkbox.setId(position);
			holder.imageview.setId(position);
			// A fresh listener is attached on every bind, replacing the one left on a recycled
			// cell.
			holder.checkbox.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					CheckBox cb = (CheckBox) v;
					int id = cb.getId();
					// Flips the stored flag and forces the checkbox to match it; for example, a
					// row whose flag was false becomes checked and true. The array, not the
					// widget, stays the source of truth for the select button.
					if (thumbnailsselection[id])
					{
						cb.setChecked(false);
						thumbnailsselection[id] = false;
					} 
					else
					{
						cb.setChecked(true);
						thumbnailsselection[id] = true;
					}
					int count=0;
					for(int i=0;i<thumbnailsselection.length;i++)
					{
						if(thumbnailsselection[i])
						{
							count++;
						}
					}
				}
			});
			// The image is rebound from the array built in onCreate, so scrolling never queries
			// the media store again.
			holder.imageview.setImageBitmap(thumbnails[position]);
			// The check state is restored from the array, so a recycled cell shows this row's
			// selection rather than that of the row it showed before.
			holder.checkbox.setChecked(thumbnailsselection[position]);
			holder.id = position;
			return convertView;
		}
	}

	/**
	 * Holds a cell's child views so that getView does not repeat the findViewById lookups each
	 * time a recycled cell is bound.
	 */
	class ViewHolder {
		ImageView imageview;
		CheckBox checkbox;
		int id;
	}
}
