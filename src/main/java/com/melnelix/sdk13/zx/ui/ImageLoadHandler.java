/*
 * Receives messages carrying a row tag and an image file path, loads the file as a drawable
 * through BitmapCache and sets it as the icon of the DownloadItemView in the owner's list that
 * carries that tag.
 */
package com.melnelix.sdk13.zx.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnelix.sdk13.download2.BitmapCache;
import com.melnelix.sdk13.download2.ResourceStrings;

import java.io.File;

class ImageLoadHandler extends Handler
{
  final ItemAdapter owner;

  ImageLoadHandler(ItemAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg)
  {
    Bundle data = msg.getData();
    int tag = data.getInt("tag");
    String path = data.getString(ResourceStrings.getString(118));
    File file = new File(path);
    // A path whose file does not exist yet is dropped without loading anything.
    if ((file == null) || (!file.exists()))
      return;
    Drawable drawable = BitmapCache.getDrawable(this.owner.context, path);
    DownloadItemView row = (DownloadItemView)this.owner.listView.findViewWithTag(Integer.valueOf(tag));
    // When no row in the list carries the tag any more, the loaded drawable is not used.
    if (row == null)
      return;
    row.setIcon(drawable);
  }
}
