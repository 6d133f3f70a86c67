/*
 * Handler that reads an id and a status from the message bundle, under keys looked up by resource
 * number, and passes them to the owner adapter's applyState with no third argument.
 */
package com.melnelix.sdk13.zx.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melnelix.sdk13.download2.ResourceLoader;

class ResultHandler extends Handler
{
  final ItemAdapter owner;

  ResultHandler(ItemAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    Bundle data = msg.getData();
    int id = data.getInt(ResourceLoader.getString(this.owner.context, 85));
    int status = data.getInt(ResourceLoader.getString(this.owner.context, 21));
    this.owner.applyState(id, status, null);
  }
}
