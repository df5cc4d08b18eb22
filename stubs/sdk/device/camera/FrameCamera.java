// Stand-in for the device camera: the host holds a frame before it, and the open preview gets it.
package device.camera;

import android.graphics.Bitmap;

public final class FrameCamera {
	public interface PreviewCallback {
		void onPreviewFrame(Bitmap frame);
	}

	private static PreviewCallback preview;

	public static void open(PreviewCallback callback) {
		preview = callback;
	}

	public static void release() {
		preview = null;
	}

	/** Hands the frame to the open preview; false when the camera is not open. */
	public static boolean see(Bitmap frame) {
		PreviewCallback p = preview;
		if (p != null) {
			p.onPreviewFrame(frame);
		}
		return p != null;
	}
}
