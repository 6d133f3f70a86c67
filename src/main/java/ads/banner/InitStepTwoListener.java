/*
 * Metadata listener that moves AdInitializer on to its second init step once metadata has loaded.
 */
package ads.banner;

class InitStepTwoListener implements OnMetaLoadListener {

	final AdInitializer initializer;

	InitStepTwoListener(AdInitializer initializer) {
		this.initializer = initializer;
	}

	@Override
	public void onFinishLoadingMeta() {
		initializer.init_step2();
	}

}
