/*
 * Builds one promo list row in code: an icon on the left, with a title, a description, an action
 * button and an action label laid out beside it in a RelativeLayout. Colours, sizes and text
 * decorations come first from OverlayTheme and can later be replaced by an ItemStyle through
 * setStyle. The root carries this object as its tag, so an adapter can reuse a row and reach its
 * child views through the getters. The action label reads "Download" or "Open" according to
 * updateActionText.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemView
{
	/**
	 * Child views are created once in the constructor and then reused for every item shown in the
	 * row.
	 */
	private ImageView		icon;
	private TextView		titleView,
						descriptionView,
						actionText;
	private RelativeLayout 	root;
	private ActionButton 	actionButton;
	/**
	 * The last style applied, compared by identity in setStyle; null until a style is first set.
	 */
	private ItemStyle		style = null;


	public ItemView(Context context)
	{
		// Sets the theme on the context that was passed in, so the change also holds for other
		// users of that context.
		context.setTheme(android.R.style.Theme);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		root = new RelativeLayout(context);
		root.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				OverlayTheme.INSTANCE.getItemGradientTop(context),
				OverlayTheme.INSTANCE.getItemGradientBottom(context) }));

		root.setLayoutParams(params);

		// Sizes are given in dp and converted to pixels, so the row scales with screen density.
		int padding_vert = ViewUtils.dpToPx(context, 3);
		int actionOffset = ViewUtils.dpToPx(context, 4);
		int padding_small = ViewUtils.dpToPx(context, 5);
		int padding_medium = ViewUtils.dpToPx(context, 6);
		int padding_big = ViewUtils.dpToPx(context, 10);
		int icon_size = ViewUtils.dpToPx(context, 84);

		root.setPadding(padding_big, padding_vert, padding_big, padding_vert);
		// Lets code holding only the root view get this ItemView back.
		root.setTag(this);

		icon = new ImageView(context);
		// Ids 1 to 5 are used by the RelativeLayout rules below, so each child needs a distinct
		// id.
		icon.setId(1);
		RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(icon_size, icon_size);
		iconLP.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(iconLP);
		icon.setPadding(0, 0, padding_medium, 0);

		titleView = new TextView(context);
		titleView.setId(2);
		RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title starts to the right of the icon and lines up with the icon's top edge.
		titleLP.addRule(RelativeLayout.RIGHT_OF, 1);
		titleLP.addRule(RelativeLayout.ALIGN_TOP, 1);
		titleView.setLayoutParams(titleLP);
		titleView.setPadding(0, 0, 0, padding_small);
		titleView.setTextColor(OverlayTheme.INSTANCE.getItemTitleTextColor(context).intValue());
		titleView.setTextSize(OverlayTheme.INSTANCE.getItemTitleTextSize(context).intValue());
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.applyTextDecoration(titleView,
				OverlayTheme.INSTANCE.getItemTitleTextDecoration(context));
		
		descriptionView = new TextView(context);
		descriptionView.setId(3);
		RelativeLayout.LayoutParams descLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descLP.addRule(RelativeLayout.RIGHT_OF, 1);
		// The description sits under the title, still to the right of the icon.
		descLP.addRule(RelativeLayout.BELOW, 2);
		descLP.setMargins(0, 0, 0, padding_small);
		descriptionView.setLayoutParams(descLP);
		descriptionView.setTextColor(OverlayTheme.INSTANCE.getItemDescriptionTextColor(context).intValue());
		descriptionView.setTextSize(OverlayTheme.INSTANCE.getItemDescriptionTextSize(context).intValue());
		descriptionView.setSingleLine(true);
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.applyTextDecoration(descriptionView,
				OverlayTheme.INSTANCE.getItemDescriptionTextDecoration(context));

		actionButton = new ActionButton(context);
		RelativeLayout.LayoutParams actLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		actLP.addRule(RelativeLayout.RIGHT_OF, 1);
		actLP.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		// The negative bottom margin lets the button extend 5 dp below the icon's bottom edge.
		actLP.setMargins(0, 0, 0, -padding_small);
		actionButton.setLayoutParams(actLP);
		actionButton.setPadding(0, 0, 0, actionOffset);
		actionButton.setId(5);
		
		actionText = new TextView(context);

		RelativeLayout.LayoutParams actTextLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The action label sits at the right edge of the row, aligned with the icon's bottom.
		actTextLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		actTextLP.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

		actionText.setLayoutParams(actTextLP);
		// Rows start in the not-installed state.
		updateActionText(false);
		actionText.setTextColor(Color.WHITE);
		actionText.setTextSize(12);
		actionText.setTypeface(null, Typeface.BOLD);
		actionText.setPadding(padding_big, padding_medium, padding_big, padding_medium);

		actionText.setId(4);
		actionText.setShadowLayer(2.5f, -3f, 3f, 0xFF767676);

		// All eight corner radii are 10 px, and the background gets this row so it can use the
		// row's state.
		actionText.setBackgroundDrawable(new RoundedBackground(this, new RoundRectShape(new float[] {10,10,10,10,10,10,10,10}, null, null)));

		root.addView(icon);
		root.addView(titleView);
		root.addView(descriptionView);
		root.addView(actionButton);
		// The action label is added after the button, so it is drawn above it where the two
		// overlap.
		root.addView(actionText);
	}

	public RelativeLayout getRoot()
	{
		return root;
	}
	
	public void setStyle(ItemStyle style)
	{
		// Because the check is by reference, changing an already-applied style object and passing
		// it again applies nothing.
		if (this.style != style)
		{
			this.style = style;
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
					style.getItemGradientTop().intValue(), style.getItemGradientBottom().intValue() });
			root.setBackgroundDrawable(drawable);
			
			titleView.setTextSize(style.getItemTitleTextSize().intValue());
			titleView.setTextColor(style.getItemTitleTextColor().intValue());
			ViewUtils.applyTextDecoration(	titleView, 
										style.getItemTitleTextDecoration());
			
			descriptionView.setTextSize(style.getItemDescriptionTextSize().intValue());
			descriptionView.setTextColor(style.getItemDescriptionTextColor().intValue());
			ViewUtils.applyTextDecoration(	descriptionView, 
										style.getItemDescriptionTextDecoration());
		}
	}

	/**
	 * true shows "Open"; false shows "Download".
	 */
	public void updateActionText(boolean installed)
	{
		if (installed)
			actionText.setText("Open");
		else
			actionText.setText("Download");
	}
	
	public ImageView getIcon()
	{
		return icon;
	}
	
	public TextView getTitleView()
	{
		return titleView;
	}
	
	public TextView getDescriptionView()
	{
		return descriptionView;
	}
	
	public ActionButton getActionButton()
	{
		return actionButton;
	}
}
