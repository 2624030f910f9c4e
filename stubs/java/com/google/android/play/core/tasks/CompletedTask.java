// Part of the Play Core stand-in (no class of the real library): a Task that has already completed
// successfully with its result, as every answer of the stand-in app-store services does. A listener
// is called when it is added, on the main thread (TaskExecutors.MAIN_THREAD) or on the executor it
// is given; failure listeners are never called.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public final class CompletedTask<ResultT> extends Task<ResultT> {
  private final ResultT result;

  public CompletedTask(ResultT result) {
    this.result = result;
  }

  @Override
  public boolean isSuccessful() {
    return true;
  }

  @Override
  public ResultT getResult() {
    return result;
  }

  @Override
  public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    TaskExecutors.MAIN_THREAD.execute(() -> listener.onSuccess(result));
    return this;
  }

  @Override
  public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
  }

  @Override
  public Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
    executor.execute(() -> listener.onComplete(this));
    return this;
  }

  @Override
  public Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
    return this;
  }
}
