/*
 * Receives image-ready messages for the owner's list and sets the loaded icon on the matching row.
 * Each message bundle carries the row tag as an int under "tag" and a file path under a
 * resource-string key. The file must exist, and the row is found through that tag in
 * owner.listView.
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

  ImageLoadHandler(ItemAdapter paramItemAdapter)
  {
    this.owner = paramItemAdapter;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    Bundle localBundle = paramMessage.getData();
    int i = localBundle.getInt("tag");
    String str = localBundle.getString(ResourceStrings.getString(118));
    File localFile = new File(str);
    if ((localFile == null) || (!localFile.exists()))
      return;
    Drawable localDrawable = BitmapCache.getDrawable(this.owner.context, str);
    // The tag is boxed to an Integer, so the row must have been tagged with an Integer of the same
    // value; when no such row is in the list the result is null and the image is dropped.
    DownloadItemView localDownloadItemView = (DownloadItemView)this.owner.listView.findViewWithTag(Integer.valueOf(i));
    if (localDownloadItemView == null)
      return;
    localDownloadItemView.setIcon(localDrawable);
  }
}
