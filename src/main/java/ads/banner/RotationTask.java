package ads.banner;

/**
 * Reposts itself on every run, so the rotation loop continues until the view drops its callbacks.
 */
class RotationTask implements Runnable {
    final BannerView bannerView;

    RotationTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        // Only display banner if it is currently visible
        if (bannerView.visible && bannerView.isShown()) { // Displays the current banner
            // Assumes the current index is within the faces list.
            final BannerFace bannerFace = (BannerFace) bannerView.faces.get(bannerView.getCurrentBannerIndex()); // refer to the current banner
            bannerFace.display(bannerView.getContext());
        }
        if (bannerView.rotating)
            bannerView.rotate(bannerView.getBannerOptions().getAngle());

        final int rotation = bannerView.rotation;
        final int rotationDegree = bannerView.getBannerOptions().getAngle();

        // Near the edge-on position use the rotation delay, otherwise the regular delay
        if ((rotation > 90 - rotationDegree && rotation < rotationDegree +90))
            bannerView.postDelayed(this, bannerView.getBannerOptions().getRotateDelay());
        else
            bannerView.postDelayed(this, bannerView.getBannerOptions().getDelay());
    }
}
