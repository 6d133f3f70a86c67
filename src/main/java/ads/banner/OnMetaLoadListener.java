package ads.banner;

/** Told when a metadata load has ended, whether or not the metadata arrived. */
public interface OnMetaLoadListener {
	void onFinishLoadingMeta();
}
