// Stand-in for com.google.android.play.core.tasks.TaskExecutors (Play Core, see Task): MAIN_THREAD
// runs a listener on the main thread, at once when called there, else posted to it.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class TaskExecutors {

  public static final Executor MAIN_THREAD = command -> {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      command.run();
    } else {
      new Handler(Looper.getMainLooper()).post(command);
    }
  };

  private TaskExecutors() {
  }
}
