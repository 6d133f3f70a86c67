package ads.banner;

/** Runs once a resized frame has drawn with its hardware layer: the frame is done with it. */
final class LayerReadyRunnable implements Runnable {
	final HardwareLayerFrame frame;

	LayerReadyRunnable(HardwareLayerFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		HardwareLayerFrame.disableLayer(frame, false);
	}
}
