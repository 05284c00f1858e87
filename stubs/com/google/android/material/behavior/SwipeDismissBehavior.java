// Stand-in (members only; reached only from DispatchRunnable kind 7, which no job runs) for Material's SwipeDismissBehavior.
package com.google.android.material.behavior;

public class SwipeDismissBehavior {
    public drag.SwipeState a;
}
