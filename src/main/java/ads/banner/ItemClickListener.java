/*
 * Click handler for a SliderItem: it runs the item's own click action, fires its configured event
 * and then reports the click with the item's type and position.
 */
package ads.banner;

import android.text.TextUtils;
import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  final SliderItem owner;

  ItemClickListener(SliderItem sliderItem)
  {
    this.owner = sliderItem;
  }

  @Override
  public final void onClick(View v) {
    // Runs first, so subclass actions such as opening a share screen happen before the event and
    // the report.
    owner.onViewReady(v);
    if (!TextUtils.isEmpty(owner.onClickEvent)) {
      owner.sendCallback(owner.onClickEvent);
    }
    String param = null;
    // A negative index is reported as a null position, e.g. index 3 gives "3" and index -1 gives
    // null.
    if (owner.index >= 0) {
      param = String.valueOf(owner.index);
    }

    owner.reportClick(new Param("type", owner.getType()), new Param("position", param));
  }
}
