package com.garderen.photoruseditorextra;

/**
 * One image of an IImageList; the list only passes it around, so it declares no members.
 */
public interface IImage {
}
