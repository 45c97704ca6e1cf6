package app.photo;

/**
 * Receives progress updates and text messages during photo processing.
 */
public interface ProgressCallback {
	public void setMaxProgress(float maxProgress);

	public void setProgress2(float sysProgress);

	public void onMessage(String msg);
}
