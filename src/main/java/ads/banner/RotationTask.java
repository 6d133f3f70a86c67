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
            final BannerFace bannerFace = bannerView.faces.get(bannerView.getCurrentBannerIndex()); // refer to the current banner
            bannerFace.display(bannerView.getContext());
        }
        if (bannerView.rotating)
            bannerView.rotate(bannerView.getBannerOptions().getStepSize());

        final int rotation = bannerView.rotation;
        final int rotationDegree = bannerView.getBannerOptions().getStepSize();

        // Once a turn has brought a face to the front it stays for the face time, otherwise the next frame follows
        if ((rotation > 90 - rotationDegree && rotation < rotationDegree +90))
            bannerView.postDelayed(this, bannerView.getBannerOptions().getDelayFaceTime());
        else
            bannerView.postDelayed(this, bannerView.getBannerOptions().getTimeBetweenFrames());
    }
}
