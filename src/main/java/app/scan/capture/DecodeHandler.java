/*
 * Runs the decode loop from the handler's side. It starts a DecodeThread and the camera preview,
 * then asks the camera for one preview frame at a time, delivered to the decode thread's handler,
 * and reacts to the result messages that come back. The state field gates new frame requests:
 * restartPreviewAndDecode requests a frame only from SUCCESS, a failed decode requests the next
 * frame immediately, and DONE after quitSynchronously blocks restarts.
 */
package app.scan.capture;

import com.google.zxing.Result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.zxingutil.camera.CameraManager;

import app.scan.CaptureCallback;
import app.scan.decode.DecodeThread;

/**
 * Handler that drives preview decoding and receives decode results.
 */
public class DecodeHandler extends Handler {

  public final CaptureCallback callback;
  public final DecodeThread decodeThread;
  public State state;
  public final CameraManager cameraManager;

  public enum State {
    PREVIEW, SUCCESS, DONE
  }

  public DecodeHandler(CaptureCallback callback, CameraManager cameraManager, int scanMode) {
    this.callback = callback;
    decodeThread = new DecodeThread(callback, scanMode);
    decodeThread.start();
    // Starting in SUCCESS lets the restartPreviewAndDecode call below request the first frame.
    state = State.SUCCESS;

    // Start ourselves capturing previews and decoding.
    this.cameraManager = cameraManager;
    cameraManager.startPreview();
    restartPreviewAndDecode();
  }

  public boolean isPreviewing()  //是否处于预览中
  {
    return state.equals(State.PREVIEW);
  }

  @Override
  public void handleMessage(Message message) {
    // restart_preview only takes effect while state is SUCCESS, for example after a result has
    // been handed to the callback.
    if (message.what == R.id.restart_preview) {
      restartPreviewAndDecode();

    } else if (message.what == R.id.decode_succeeded) {
      // With state at SUCCESS, no new frame is requested until a restart_preview message arrives
      // or restartPreviewAndDecode is called.
      state = State.SUCCESS;
      Bundle bundle = message.getData();

      callback.handleDecode((Result) message.obj, bundle);

    } else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    } else if (message.what == R.id.decode_error) {
      Exception e = (Exception) message.obj;
      // State is left unchanged here, so no further frame is requested after an error.
      callback.handleDecodeError(e);
    }
  }

  public void quitSynchronously() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      // Wait at most half a second
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  public void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
  }

}
