/*
 * Bundles many unrelated small jobs behind one Runnable: run() switches on kind, and each branch
 * casts owner and arg to the types that job needs. A caller must therefore pair a kind with
 * objects of exactly those types, or the casts fail at run time. Futures.addCallback builds kind 0
 * with the future as arg and the handler as owner. The other kinds cover task completion, callback
 * delivery, a watch sign-in request, list item animations, activity recreation, queue draining,
 * request time-outs, sign-in results and work tracking. Only the queue-draining branch reassigns
 * arg, so one instance can hand itself back to a dispatcher and carry on with the next task.
 */
package app.concurrent;

import tasks.ApiException;
import tasks.ApiRequest;
import tasks.CallbackHolder;
import tasks.CompletableTask;
import tasks.ResultCallback;
import tasks.ResultDeliverer;
import tasks.SuccessListener;

import requests.RequestException;

import app.parcel.DataResult;
import app.parcel.IncomingMessage;

import wearservice.ResultHolder;

import itemanimation.AnimationBatch;
import itemanimation.AnimationItem;
import itemanimation.AnimationListener;
import itemanimation.ViewHolderRef;

import coroutines.ClientConfig;
import coroutines.ErrorReporter;
import coroutines.PendingResult;
import coroutines.RequestState;
import coroutines.ResponseHandler;

import textfield.PopupController;
import textfield.PopupState;
import textfield.TextWatcherBinding;
import textfield.TextWatcherHolder;

import viewcompat.ViewCompatStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.material.behavior.SwipeDismissBehavior;

import signin.SignInCoordinator;

import account.AccountAccessor;
import account.AccountAccessorProxy;
import account.AccountUtils;
import account.ResolveAccountResponse;
import account.ServiceConstants;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import storage.CacheEntry;
import storage.CacheStore;

import org.json.JSONObject;

import ru.galritor.sport_app.MainActivity;
import ru.galritor.sport_app.R;

import records.StateRecord;

import kotlin.coroutines.EmptyCoroutineContext;

import dispatch.BoundedDispatcher;
import dispatch.DispatchHelper;

import ipc.IpcConnection;
import ipc.PendingRequest;

import kotlin.jvm.internal.Intrinsics;

import app.bridge2.SpeechApi;
import app.bridge2.WearDeviceInfo;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import bridge.ServiceCallback;

import actions.ActionRunnable;

import drag.SwipeState;

import recreation.RecreationState;
import recreation.Recreator;

import androidx.core.util.Consumer;

import signinresult.SignInResponse;

import status.ConnectionStatus;

import apimanager.ApiManagerState;

import clients.ApiClient;

import futures.ListenableFuture;

import kotlin.ResultKt;

import scheduling.RequestDispatcher;

import constraints.ApiConstants;

import keys.KeyFactory;

import tracking.ResourceFactory;

// One runnable shared by several callers; kind selects the task that run() performs.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run() and of toString(); it is fixed at construction.
     */
    public final int kind;
    /**
     * The input for the job; not final because the queue-draining branch replaces it with each
     * next task it runs.
     */
    public Object arg;
    /**
     * The object the job acts on or reports to; its type depends on kind.
     */
    public final Object owner;

    /**
     * Takes arg before owner in parameter order, unlike the four-argument form.
     */
    public DispatchRunnable(int kind, Object arg, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Takes owner before arg, the reverse of the three-argument form, so swapping the two
     * constructors swaps which object each branch casts.
     */
    public DispatchRunnable(int kind, Object owner, Object arg, boolean extra) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Fixes kind to 7, the swipe-settling branch, with the behavior as owner and the child view as
     * arg.
     */
    public DispatchRunnable(SwipeDismissBehavior fl, View child, boolean flag) {
        this.kind = 7;
        this.owner = fl;
        this.arg = child;
    }

    // Runs queued tasks; after every 16 it hands itself back to the delegate if a dispatch is needed.
    private void drainTasks() {
        // The count is never reset, so once 16 tasks have run, the dispatch check repeats after
        // each further task until a dispatch happens or the queue empties; with a first task plus
        // 19 queued ones and no dispatch ever needed, all 20 run in this one call.
        try {
            int count = 0;
            while (true) {
                try {
                    ((Runnable) arg).run();
                } catch (Throwable e) {
                    // A failing task is reported and the loop goes on, so one bad task does not
                    // stop the rest of the queue.
                    ErrorReporter.handle(e, EmptyCoroutineContext.INSTANCE);
                }
                // An empty queue ends the call normally; only a throwable escaping the loop
                // reaches the worker-count decrement below.
                Runnable next = ((BoundedDispatcher) owner).nextTask();
                if (next == null) {
                    return;
                }
                arg = next;
                if (++count >= 16) {
                    BoundedDispatcher dispatcher = (BoundedDispatcher) owner;
                    if (DispatchHelper.isDispatchNeeded(dispatcher.delegate, dispatcher)) {
                        BoundedDispatcher current = (BoundedDispatcher) owner;
                        // Passing this means the same instance, with arg already set to the next
                        // task, resumes the loop when the delegate runs it, letting other work on
                        // the delegate run in between.
                        DispatchHelper.dispatch(current.delegate, current, this);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // Reached when nextTask, the dispatch check or the dispatch itself throws; the
            // running-worker count is lowered under workerLock before rethrowing, so the count no
            // longer includes this worker.
            BoundedDispatcher dispatcher = (BoundedDispatcher) owner;
            synchronized (dispatcher.workerLock) {
                BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(dispatcher);
            }
            throw e;
        }
    }

    /**
     * Fails an IPC request that has waited too long, with owner as the request and arg as its
     * connection.
     */
    private void timeOutRequest() {
        PendingRequest request = (PendingRequest) owner;
        IpcConnection connection = (IpcConnection) arg;
        int requestId = request.requestId;
        // Holding the connection's monitor makes the lookup, removal, failure and idle check one
        // step relative to other code that synchronizes on the same connection.
        synchronized (connection) {
            SparseArray pending = connection.pendingRequests;
            PendingRequest current = (PendingRequest) pending.get(requestId);
            // A missing entry means the request was already answered or removed, so the time-out
            // does nothing.
            if (current == null) {
                return;
            }
            // The builder is sized for the 20-character prefix plus the digits of the id; for id
            // 42 that is 22.
            int length = String.valueOf(requestId).length();
            Log.w("MessengerIpcClient",
                    new StringBuilder(length + 20).append("Timing out request: ").append(requestId).toString());
            pending.remove(requestId);
            // The entry now stored under the id is failed, not the request object held in owner.
            current.fail(new RequestException("Timed out waiting for response", null));
            connection.checkIdle();
        }
    }

    /**
     * Each branch returns on its own; none falls through to the next.
     */
    @Override
    public void run() {
        switch (kind) {
            // Kind 0: owner is a CompletionHandler and arg a Future that getDone requires to be
            // finished; the outcome is routed to onSuccess or onFailure.
            case 0: {
                CompletionHandler handler = (CompletionHandler) owner;
                Object value;
                try {
                    value = Futures.getDone((Future) arg);
                } catch (ExecutionException e) {
                    // An ExecutionException is unwrapped so the handler sees the task's own
                    // failure; only one with no cause is passed as itself.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        handler.onFailure(e);
                        return;
                    }

                    handler.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    handler.onFailure(e);
                    return;
                }

                handler.onSuccess(value);
                return;
            }

            // Kind 1: arg is the request, which must also be a CompletableTask, and owner a
            // ResultDeliverer whose api executes it and whose completion receives the outcome.
            case 1: {
                ApiRequest req = (ApiRequest) arg;
                // A cancelled request cancels the completion without being executed.
                if (((CompletableTask) req).cancelled) {
                    ((ResultDeliverer) owner).completion.cancel();
                    return;
                }

                Object res;
                try {
                    res = ((ResultDeliverer) owner).api.execute(req);
                } catch (ApiException e) {
                    // An ApiException that wraps an Exception fails the completion with the
                    // wrapped one; one with no cause or a non-Exception cause fails it with the
                    // ApiException itself. Errors are not caught here and leave run().
                    if (e.getCause() instanceof Exception) {
                        ResultDeliverer deliverer = (ResultDeliverer) owner;
                        Exception cause = (Exception) e.getCause();
                        deliverer.completion.fail(cause);
                        return;
                    }

                    ((ResultDeliverer) owner).completion.fail(e);
                    return;
                } catch (Exception e) {
                    ((ResultDeliverer) owner).completion.fail(e);
                    return;
                }

                ((ResultDeliverer) owner).completion.complete(res);
                return;
            }

            // Kind 2: calls the ResultCallback held by owner while holding the holder's lock, so
            // the call does not overlap other code that takes the same lock.
            case 2: {
                CallbackHolder callbackHolder = (CallbackHolder) owner;
                Object object = callbackHolder.lock;
                synchronized (object) {
                    ((ResultCallback) callbackHolder.listener).onComplete((ApiRequest) arg);
                }
                return;
            }

            // Kind 3: like kind 2, but for a SuccessListener that receives the request's result; a
            // null listener is skipped.
            case 3: {
                CallbackHolder callbackHolder = (CallbackHolder) owner;
                Object object = callbackHolder.lock;
                synchronized (object) {
                    SuccessListener listener = (SuccessListener) callbackHolder.listener;
                    if (listener != null) {
                        listener.onSuccess(((ApiRequest) arg).getResult());
                    }

                    return;
                }
            }

            // Kind 4: owner is a Callable whose value completes the task in arg.
            case 4: {
                CompletableTask source = (CompletableTask) arg;
                try {
                    Callable callable = (Callable) owner;
                    source.complete(callable.call());
                    return;
                } catch (Exception e) {
                    source.fail(e);
                    return;
                } catch (Throwable throwable) {
                    source.fail(new RuntimeException(throwable));
                    return;
                }
            }

            // Kind 5: owner is a DataResult and arg a ResultHolder.
            case 5: {
                // Checks the service context, then closes the data holder.
                DataResult wrapper = (DataResult) owner;
                DataHolder holder = wrapper.dataHolder;
                int availableAdapterId = holder.w;
                ResultHolder resultHolder = (ResultHolder) arg;
                try {
                    resultHolder.context.getClass();
                } catch (Throwable throwable) {
                    if (holder != null) {
                        try {
                            holder.close();
                        } catch (Throwable closeError) {
                            throwable.addSuppressed(closeError);
                        }
                    }
                    throw throwable;
                }
                if (holder != null) {
                    holder.close();
                }
                return;
            }

            // Kind 6: owner is the service holding the context and arg the received message; a
            // message on any other path is ignored.
            case 6: {
                // A watch asks to sign in: validate the payload and the user's role, then pass the device on or notify.
                ResultHolder service = (ResultHolder) owner;
                Context context = service.context;
                IncomingMessage message = (IncomingMessage) arg;
                Intrinsics.checkNotNullParameter(message, "soobshchenie");
                if (Intrinsics.areEqual(message.path, "/snapfit/chasy/zapros")) {
                    WearDeviceInfo info = SpeechApi.service;
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    String sourceNodeId = message.sourceNodeId;
                    Intrinsics.checkNotNullExpressionValue(sourceNodeId, "getSourceNodeId(...)");
                    byte[] data = message.data;
                    WearDeviceInfo deviceInfo = null;
                    // The payload is used only when the node id is not blank and the data is
                    // present and at most 4096 bytes; a 5000-byte payload is dropped before
                    // parsing.
                    if (!StringsKt.isBlank(sourceNodeId) && data != null && data.length <= 4096) {
                        try {
                            // Parse errors are swallowed, leaving deviceInfo null so the request
                            // ends silently; the device id key is the only field required.
                            JSONObject json = new JSONObject(new String(data, Charsets.UTF_8));
                            String deviceId = SpeechApi.readString(json, "ustroystvo_id");
                            if (deviceId != null) {
                                String platf = SpeechApi.readString(json, "platforma");
                                // A missing platform defaults to "wearos", and the value is
                                // lowercased with Locale.ROOT so "WearOS" is accepted; any other
                                // platform leaves deviceInfo null.
                                String platform = platf != null ? platf.toLowerCase(Locale.ROOT) : "wearos";
                                Intrinsics.checkNotNullExpressionValue(platform, "toLowerCase(...)");
                                if (platform.equals("wearos")) {
                                    // The record keeps the node id for replies and the
                                    // elapsedRealtime reading taken when the request arrived.
                                    deviceInfo = new WearDeviceInfo(sourceNodeId, deviceId, SpeechApi.readString(json, "ustroystvo"), SpeechApi.readString(json, "sistema"), SpeechApi.readString(json, "versiya"), platform, SystemClock.elapsedRealtime());
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    if (deviceInfo != null) {
                        String role;
                        try {
                            // The role comes from the shared preferences file and key shown; a
                            // blank value or any read error counts as no role.
                            role = applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.user_role", null);
                            if (role == null || StringsKt.isBlank(role)) {
                                role = null;
                            }
                        } catch (Exception ignored) {
                            role = null;

                        }

                        // With no role the watch gets the "ne_voshel" refusal, and a "trainer"
                        // role gets "otkazano"; in both cases SpeechApi.service is left as it was.
                        if (role == null) {
                            SpeechApi.reportRefusal(applicationContext, sourceNodeId, "ne_voshel", null);
                            return;
                        }

                        if (role.equals("trainer")) {
                            SpeechApi.reportRefusal(applicationContext, sourceNodeId, "otkazano", null);
                            return;
                        }

                        // The device is stored before either delivery path, so SpeechApi.service
                        // holds it whether the callback or the notification handles the request.
                        SpeechApi.service = deviceInfo;
                        ServiceCallback callback = SpeechApi.serviceCallback;
                        // A registered callback that is ready gets the request on the main
                        // handler; otherwise the user is asked through a notification.
                        if (callback != null && SpeechApi.ready) {
                            SpeechApi.mainHandler.post(new ActionRunnable(19, callback));
                            return;
                        }

                        try {
                            Object managerService = applicationContext.getSystemService(NotificationManager.class);
                            NotificationManager manager = (NotificationManager) managerService;
                            if (manager != null) {
                                // The channel is created only when absent, with importance 4, so
                                // repeat requests reuse it.
                                if (manager.getNotificationChannel("snapfit_vazhnoe") == null) {
                                    NotificationChannel channel = new NotificationChannel("snapfit_vazhnoe", "\u0412\u0445\u043e\u0434 \u0438 \u043e\u043f\u043b\u0430\u0442\u0430", 4);
                                    channel.setDescription("\u041d\u043e\u0432\u044b\u0439 \u0432\u0445\u043e\u0434 \u0432 \u0430\u043a\u043a\u0430\u0443\u043d\u0442, \u043e\u043f\u043b\u0430\u0442\u0430 \u0438 \u043a\u043e\u043d\u0435\u0446 \u0442\u0430\u0440\u0438\u0444\u0430");
                                    manager.createNotificationChannel(channel);
                                }

                                // The flags bring up the main activity and reuse a running
                                // instance at the top of its task, and the boolean extra lets the
                                // activity tell this launch apart from others.
                                Intent intent = new Intent(applicationContext, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent = intent.putExtra("snapfit_chasy_zapros", true);
                                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                                // FLAG_UPDATE_CURRENT lets a repeat request replace the extras of
                                // the existing pending intent with request code 7700.
                                PendingIntent activity = PendingIntent.getActivity(applicationContext, 7700, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                // The notification dismisses itself when tapped and expires after
                                // 120000 ms, which is two minutes.
                                Notification notification = new Notification.Builder(applicationContext, "snapfit_vazhnoe").setSmallIcon(R.drawable.chasy_ris_uvedomlenie).setColor(applicationContext.getColor(R.color.chasy_akcent)).setContentTitle("\u0427\u0430\u0441\u044b \u043f\u0440\u043e\u0441\u044f\u0442 \u0432\u0445\u043e\u0434").setContentText("\u041d\u0430\u0436\u043c\u0438, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0447\u0430\u0441\u044b \u043a Korvel").setCategory("social").setAutoCancel(true).setTimeoutAfter(120000L).setContentIntent(activity).build();
                                Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
                                // Reusing id 7700 means a new request replaces an earlier
                                // notification still showing rather than adding a second one.
                                manager.notify(7700, notification);
                            }
                        } catch (Exception ignored) {

                        }

                        // An exception while building or posting the notification is swallowed, so
                        // the branch ends without reporting it.
                        return;
                    }
                }

                return;
            }

            // Kind 7: keeps settling a swipe by reposting itself to the view's next animation
            // frame while continueSettling returns true, and stops once it returns false or the
            // state is null.
            case 7: {
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) owner;
                SwipeState swipeState = swipeDismissBehavior.a;
                if (swipeState != null && swipeState.continueSettling()) {
                    View target = (View) arg;
                    WeakHashMap registry = ViewCompatStore.registry;
                    target.postOnAnimation(this);
                    return;
                }

                return;
            }

            // Kind 8: owner is the batch and arg one pending list of moves; each item fades its
            // old view out while sliding it by the item's offsets, and fades its new view in while
            // sliding it back to zero translation.
            case 8: {
                AnimationBatch batch = (AnimationBatch) owner;
                ArrayList items = (ArrayList) arg;
                int idx = 0;
                int size = items.size();
                while (idx < size) {
                    AnimationItem animationItem = (AnimationItem) items.get(idx);
                    idx = idx + 1;
                    ArrayList arrayList = batch.runningAnimations;
                    long focusTimeoutMs = batch.duration;
                    ViewHolderRef oldRef = animationItem.oldHolder;
                    View oldView;
                    if (oldRef == null) {
                        oldView = null;
                    } else {
                        oldView = oldRef.itemView;
                    }

                    ViewHolderRef newRef = animationItem.newHolder;
                    View newView;
                    if (newRef != null) {
                        newView = newRef.itemView;
                    } else {
                        newView = null;
                    }

                    // Either side is skipped when its holder is null; both sides use the batch
                    // duration and are added to runningAnimations before they start.
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(focusTimeoutMs);
                        arrayList.add(animationItem.oldHolder);
                        // The old view slides by the difference between end and start; fromX 10
                        // and toX 50 give a translationX of 40.
                        oldAnimator.translationX((float) (animationItem.toX - animationItem.fromX));
                        oldAnimator.translationY((float) (animationItem.toY - animationItem.fromY));
                        oldAnimator.alpha(0.0f).setListener(new AnimationListener(batch, animationItem, oldAnimator, oldView, 0)).start();
                    }

                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        arrayList.add(animationItem.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(focusTimeoutMs).alpha(1.0f).setListener(new AnimationListener(batch, animationItem, newAnimator, newView, 1)).start();
                    }
                }

                // After every item in the list has started, the list is cleared and removed from
                // pendingBatches.
                items.clear();
                batch.pendingBatches.remove(items);
                return;
            }

            // Kind 9: records owner as the target of the RecreationState in arg.
            case 9: {
                ((RecreationState) arg).target = owner;
                return;
            }

            // Kind 10: stops an activity by reflection, with owner as its token and arg as the
            // activity thread object; the method taking a reason is used when it was found.
            case 10: {
                Object token = owner;
                Object activityThread = arg;

                try {
                    Method performStopWithReason = Recreator.performStopWithReason;
                    if (performStopWithReason != null) {
                        performStopWithReason.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        Recreator.performStop.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }

                return;
            }

            // Kind 11: hands the pending result in arg to the handler in owner.
            case 11: {
                ((ResponseHandler) owner).dispatchResult((PendingResult) arg);
                return;
            }

            // Kind 12: passes owner to the Consumer in arg.
            case 12: {
                ((Consumer) arg).accept(owner);
                return;
            }

            // Kind 13: brings the controller in line with whether the popup of the view in arg is
            // showing.
            case 13: {
                boolean popupShowing = ((AutoCompleteTextView) arg).isPopupShowing();
                PopupController controller = (PopupController) ((PopupState) owner).controller;
                // The controller is notified before its popupShowing field is updated, so inside
                // the callback the field still holds the previous state.
                controller.onPopupShowingChanged(popupShowing);
                controller.popupShowing = popupShowing;
                return;
            }

            // Kind 14: detaches the binding's text watcher from the EditText in arg.
            case 14: {
                ((EditText) arg).removeTextChangedListener(((TextWatcherHolder) ((TextWatcherBinding) owner).holder).textWatcher);
                return;
            }

            // Kind 15: owner is a BoundedDispatcher and arg the first task to run.
            case 15: {
                drainTasks();
                return;
            }

            // Kind 16: owner is the pending request and arg its connection.
            case 16: {
                timeOutRequest();
                return;
            }

            // Kind 17: handles a sign-in response; status code 0 in its connection result leads on
            // to account resolution, and any other code is reported to the manager state as a
            // failure.
            case 17: {
                SignInCoordinator signInCoordinator = (SignInCoordinator) owner;
                SignInResponse signInResponse = (SignInResponse) arg;
                signInCoordinator.getClass();
                ConnectionStatus status = signInResponse.connectionResult;
                if (status.statusCode == 0) {
                    ResolveAccountResponse resolveAccountResponse = signInResponse.resolveAccountResponse;
                    AccountUtils.checkNotNull(resolveAccountResponse);
                    ConnectionStatus accountStatus = resolveAccountResponse.connectionResult;
                    // A nonzero account status is logged with a fresh exception for its stack
                    // trace and reported as a failure; the sign-in client is then called as on the
                    // other paths before returning.
                    if (accountStatus.statusCode != 0) {
                        String statusText = String.valueOf(accountStatus);
                        Exception err = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText), err);
                        signInCoordinator.managerState.onFailure(accountStatus);
                        ((com.google.android.gms.common.internal.a_2) signInCoordinator.signInClient).f();
                        return;
                    }

                    ApiManagerState managerState = signInCoordinator.managerState;
                    IBinder binder = resolveAccountResponse.accountAccessorBinder;
                    AccountAccessor accessor;
                    // A null binder leaves the accessor null, which counts as a failed response
                    // below; a binder whose local interface is an AccountAccessor yields that
                    // object, and any other goes through a proxy.
                    if (binder == null) {
                        accessor = null;
                    } else {
                        int stubCode = ServiceConstants.stubCode;
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new AccountAccessorProxy(binder);
                        }
                    }

                    Set scopes = signInCoordinator.scopes;
                    managerState.getClass();
                    // Both accessor and scopes must be present; they are stored even while not
                    // connected and passed to the client only when connected, and a missing one
                    // fails with status code 4.
                    if (accessor != null && scopes != null) {
                        managerState.accountAccessor = accessor;
                        managerState.scopes = scopes;
                        if (managerState.connected) {
                            ((com.google.android.gms.common.internal.a_2) (ApiClient) managerState.client).j(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        managerState.onFailure(new ConnectionStatus(4, null, null));
                    }
                } else {
                    signInCoordinator.managerState.onFailure(status);
                }

                ((com.google.android.gms.common.internal.a_2) signInCoordinator.signInClient).f();
                return;
            }

            // Kind 18: owner receives the outcome of the ListenableFuture in arg; a cancelled
            // future cancels the handler with no cause.
            case 18: {
                ResponseHandler handler = (ResponseHandler) owner;
                Future future = (ListenableFuture) arg;
                if (future.isCancelled()) {
                    handler.cancel((Throwable) null);
                    return;
                }

                boolean interrupted = false;
                Object value;
                // The wait is uninterruptible: an interrupt only sets a flag and get is retried,
                // and the flag is restored on the thread before any return or throw.
                while (true) {
                    try {
                        value = future.get();
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                    } catch (ExecutionException e) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }

                        // An execution failure resumes the handler with its cause as a failure
                        // result; any other throwable from get, such as a cancellation after the
                        // check above, is rethrown.
                        Throwable cause = e.getCause();
                        Intrinsics.checkNotNull(cause);
                        handler.resumeWith(ResultKt.createFailure(cause));
                        return;
                    } catch (Throwable e) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }

                        throw e;
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                handler.resumeWith(value);
                return;
            }

            // Default branch, for any kind not listed above: owner is the RequestDispatcher and
            // arg a work id.
            default: {
                CacheStore store = ((RequestDispatcher) owner).runtime.cacheStore;
                String workId = (String) arg;
                StateRecord record = null;
                Object lock = store.lock;
                // The record is looked up under the store's lock and then registered under the
                // dispatcher's lock; the two locks are never held together.
                synchronized (lock) {
                    CacheEntry entry = store.find(workId);
                    if (entry != null) {
                        record = entry.record;
                    }
                }

                // Work that is not found, or whose constraints equal ApiConstants.NONE, is not
                // tracked.
                if (record != null && !Intrinsics.areEqual(ApiConstants.NONE, record.constraints)) {
                    Object dispatcherLock = ((RequestDispatcher) owner).lock;
                    synchronized (dispatcherLock) {
                        ((RequestDispatcher) owner).records.put(KeyFactory.keyOf(record), record);
                        RequestDispatcher dispatcher = (RequestDispatcher) owner;
                        RequestState state = ResourceFactory.track(dispatcher.tracker, record, (ClientConfig) dispatcher.taskExecutor.dispatcher, dispatcher);
                        ((RequestDispatcher) owner).jobs.put(KeyFactory.keyOf(record), state);
                    }
                }

                return;
            }
        }
    }

    /**
     * Only kind 0 gets its own string, naming the handler; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + (CompletionHandler) owner;

            default:
                return super.toString();
        }
    }
}
