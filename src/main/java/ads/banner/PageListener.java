package ads.banner;

public interface PageListener {
	public void onPageSelected(int page);
}
