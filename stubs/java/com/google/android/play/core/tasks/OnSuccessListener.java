// Stand-in for com.google.android.play.core.tasks.OnSuccessListener (Play Core, see Task).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
  void onSuccess(ResultT result);
}
