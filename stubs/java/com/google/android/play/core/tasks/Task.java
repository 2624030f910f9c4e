// Stand-in for com.google.android.play.core.tasks.Task (Play Core's own Task API, not
// com.google.android.gms.tasks): the answer of the stand-in app-store services. Only the members
// the app calls; the one implementation is CompletedTask.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {

  public abstract boolean isSuccessful();

  public abstract ResultT getResult();

  public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

  public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

  public abstract Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener);

  public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);
}
