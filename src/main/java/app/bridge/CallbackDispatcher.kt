/*
 * One class implements many callback interfaces. target holds the object each callback acts on,
 * and in methods that serve more than one role, kind picks the branch. onMethodCall handles named
 * calls. Kinds 17 and 19 register an activity-result launcher and keep the pending result on a
 * ResultRelay. Kind 18 picks or opens PDF files for a DocumentPicker. Any other kind hands a
 * health read to a shared executor. The remaining overrides each cast target to a single type and
 * forward to it. Each cast assumes the constructor got the matching target, and a mismatch throws
 * ClassCastException.
 */
package app.bridge

import U8.s0_2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.ContactsContract
import android.util.Log
import android.view.View

import androidx.core.content.FileProvider

import app.bridge2.ExecutorHolder
import app.bridge2.HealthReadTask
import app.bridge2.ActivityResultRouter as ResultCallback
import app.bridge2.ResultRelay
import channels.ResultSink

import com.vk.push.core.feature.FeatureManagerImpl
import com.vk.push.core.remote.config.omicron.deviceid.DeviceIdProvider

import java.io.File
import java.util.UUID

import files.DocumentPicker

import ru.galritor.sport_app.MainActivity

class CallbackDispatcher(
    val kind: Int,
    val target: Any?
) : b8.c_2,
    b8.b_2,
    A5.d_2,
    D0.j,
    q.a_2,
    A5.f_2,
    A5.e_2,
    b8.p_2,
    r8.c_2,
    t2.g_2,
    O.m0_2,
    DeviceIdProvider,
    t2.k_2 {
    override fun onMethodCall(n_: b8.n_2, q_: b8.q_2) {
        when (kind) {
            17 -> {
                val r_ = target as ResultRelay
                val i1 = MainActivity.DEFAULT_FLAG
                // Any method name other than "vybrat" is passed to b() on the result object.
                if (n_.a == "vybrat") {
                    // deliver runs while the relay's previous callback and finishAction are still
                    // set, before they are replaced below.
                    r_.deliver(mapOf("itog" to "otmena"))
                    val f_: f.f_2
                    try {
                        // The launcher key gets a random UUID suffix, so each call registers under
                        // a new key. If registration throws, the caller gets itog=oshibka directly
                        // and the relay's fields are left unchanged.
                        f_ = r_.activity.A.c("snapfit_kontakt_" + UUID.randomUUID(), R1.a_2(3), ResultCallback(0, r_))
                    } catch (e1: Exception) {
                        (q_ as a8.j).c(mapOf("itog" to "oshibka"))
                        return
                    }
                    // The callback and launcher are stored only after registration succeeds, so
                    // launch failures below reach this caller through deliver.
                    r_.callback = q_ as a8.j
                    r_.finishAction = f_
                    val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                    val intent = Intent("android.intent.action.PICK", uri)
                    try {
                        f_.r0(intent)
                    } catch (e1: ActivityNotFoundException) {
                        // A missing contacts picker yields "net_spiska", and any other launch
                        // failure yields "oshibka".
                        r_.deliver(mapOf("itog" to "net_spiska"))
                    } catch (e1: Exception) {
                        r_.deliver(mapOf("itog" to "oshibka"))
                    }
                } else {
                    (q_ as a8.j).b()
                }
            }

            18 -> {
                val d_ = target as DocumentPicker
                val b = d_.activity as MainActivity
                val i1 = MainActivity.DEFAULT_FLAG
                val a = n_.a
                if (a == "vybrat") {
                    val number = n_.a("maks") as Number?
                    val s4 = n_.a("papka") as String?
                    d_.deliver(mapOf("itog" to "otmena"))
                    // When maks is given, it replaces maxSize as a Long; when it is absent, the
                    // previous value stays. For example, maks=5000000 sets maxSize to 5000000L.
                    d_.maxSize = number?.toLong() ?: d_.maxSize
                    // A missing or blank papka falls back to "sertifikaty".
                    d_.folderName = if (s4 != null && s4.isNotBlank()) s4 else "sertifikaty"
                    val f_: f.f_2
                    try {
                        f_ = b.A.c("snapfit_pdf_" + UUID.randomUUID(), R1.a_2(3), ResultCallback(1, d_))
                    } catch (e1: Exception) {
                        (q_ as a8.j).c(mapOf("itog" to "oshibka"))
                        return
                    }
                    d_.pendingResult = q_ as a8.j
                    d_.launcher = f_
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                        .addCategory("android.intent.category.OPENABLE")
                        .setType("application/pdf")
                    try {
                        f_.r0(intent)
                    } catch (e1: ActivityNotFoundException) {
                        // Unlike kind 17, both failure kinds report "oshibka" here.
                        d_.deliver(mapOf("itog" to "oshibka"))
                    } catch (e1: Exception) {
                        d_.deliver(mapOf("itog" to "oshibka"))
                    }
                } else if (a == "otkryt") {
                    val s4 = n_.a("put") as String?
                    try {
                        if (s4 == null || s4.isBlank()) {
                            (q_ as a8.j).c("oshibka")
                        } else {
                            // Both paths are canonicalized, so ".." segments are resolved before
                            // the prefix test. For example, cacheDir/sertifikaty/../x.pdf becomes
                            // cacheDir/x.pdf and is refused. The appended separator stops a
                            // sibling folder such as "sertifikaty2" from matching.
                            val canonicalFile = File(s4).canonicalFile
                            val canonicalFile1 = File(b.cacheDir, "sertifikaty").canonicalFile
                            // Only files inside the cache's certificate folder may be opened
                            if (canonicalFile.isFile && canonicalFile.path.startsWith(canonicalFile1.path + File.separator, false)) {
                                // The authority is the package name plus ".sertifikaty".
                                // getUriForFile throws when no matching FileProvider path exists,
                                // and the outer catch turns that into "oshibka".
                                val uri = FileProvider.getUriForFile(b, b.packageName + ".sertifikaty", canonicalFile)
                                val intent = Intent("android.intent.action.VIEW")
                                    .setDataAndType(uri, "application/pdf")
                                    .addFlags(1)
                                try {
                                    // "otkryt" is returned only after startActivity returns. If no
                                    // app can view PDFs, the reply is "net_prilozheniya".
                                    b.startActivity(intent)
                                    (q_ as a8.j).c("otkryt")
                                } catch (e1: ActivityNotFoundException) {
                                    (q_ as a8.j).c("net_prilozheniya")
                                }
                            } else {
                                (q_ as a8.j).c("oshibka")
                            }
                        }
                    } catch (e1: Exception) {
                        (q_ as a8.j).c("oshibka")
                    }
                } else {
                    (q_ as a8.j).b()
                }
            }

            19 -> {
                val r_ = target as ResultRelay
                val i1 = MainActivity.DEFAULT_FLAG
                if (n_.a == "voyti") {
                    val b = r_.activity
                    r_.deliver(mapOf("itog" to "otmena"))
                    val f_: f.f_2
                    try {
                        val applicationContext: Context = b.applicationContext
                        val d_ = H7.d_2(applicationContext)
                        // Building the contract from the application context or registering the
                        // launcher can throw; either failure returns itog=oshibka with kod=sdk and
                        // leaves the relay's fields unchanged.
                        f_ = b.A.c("snapfit_yandex_" + UUID.randomUUID(), D1.a_2(1, d_), ResultCallback(2, r_))
                    } catch (e1: Exception) {
                        (q_ as a8.j).c(mapOf("itog" to "oshibka", "kod" to "sdk"))
                        return
                    }
                    r_.callback = q_ as a8.j
                    r_.finishAction = f_
                    try {
                        // A failed launch is reported through deliver with the same kod=sdk.
                        f_.r0(H7.b_2(J7.e_2.NATIVE))
                    } catch (e1: Exception) {
                        r_.deliver(mapOf("itog" to "oshibka", "kod" to "sdk"))
                    }
                } else {
                    (q_ as a8.j).b()
                }
            }

            else -> {
                val o_ = target as ExecutorHolder
                val i1 = MainActivity.DEFAULT_FLAG
                if (n_.a == "chitat") {
                    val s2 = n_.a("tip") as String?
                    val number = n_.a("ot") as Number?
                    val number1 = n_.a("po") as Number?
                    if (s2 == null || number == null || number1 == null) {
                        (q_ as a8.j).c(mapOf("itog" to "oshibka", "tekst" to "\u043d\u0435\u0442 \u0430\u0440\u0433\u0443\u043c\u0435\u043d\u0442\u043e\u0432"))
                    } else if (Build.VERSION.SDK_INT < 34) {
                        (q_ as a8.j).c(mapOf("itog" to "net_api"))
                    } else {
                        // toLong truncates fractional numbers, so ot=1.7 becomes 1.
                        val longValue = number.toLong()
                        val longValue1 = number1.toLong()
                        // The task receives the result object, so this method returns without
                        // replying, and the reply comes from HealthReadTask on the executor
                        // thread.
                        ExecutorHolder.executor.execute(HealthReadTask(o_, s2, longValue, longValue1, q_ as a8.j))
                    }
                } else {
                    (q_ as a8.j).b()
                }
            }
        }
    }

    override val deviceId: String
        get() {
            val feature = target as FeatureManagerImpl
            // The id comes from feature.e.getDeviceIdBlocking() each time the property is read.
            return feature.e.getDeviceIdBlocking()
        }
    override fun b(view: View): Boolean {
        // Returns true as soon as view is an instance of any class in the array; an empty array
        // gives false.
        val ec = target as Array<Class<*>>
        for (cls in ec) {
            if (cls.isInstance(view)) return true
        }
        return false
    }

    fun c(i_: i_2) {
        // Here target is itself a CallbackDispatcher, and its own target is the value passed on.
        m0_2.b(i_, (target as CallbackDispatcher).target as A9.e_2)
    }

    override fun d(i_: A5.i_2) {
        val h_ = target as H8.c_2
        // A successful i_ passes d() as Result.success. Otherwise c() is used, with a generic
        // "Unknown error" Exception when c() is null.
        if (i_.f()) {
            val o = i_.d()
            h_.invoke(Result.success(o))
        } else {
            val e1 = i_.c()
            h_.invoke(Result.failure<Any?>(e1 ?: Exception("Unknown error")))
        }
    }

    override fun accept(obj: Any?) {
        when (kind) {
            22 -> {
                val i_ = target as s3.i_2
                val b_ = obj as s3.b_2
                val t2 = b_.b
                val cues = b_.a
                val sample = s3.h_2(t2, p1.H_2.e(b_.c, cues))
                // Every sample is added to i_.c, whether or not it is passed on below.
                i_.c.add(sample)
                val blockTimestamp = i_.j
                // The sample goes to i_.f only when i_.j equals -9223372036854775807L or b_.d is
                // at least i_.j. For example, with j=1000, d=999 is stored but not forwarded.
                if (blockTimestamp == -9223372036854775807L || b_.d >= blockTimestamp) {
                    i_.f(sample)
                }
            }

            else -> {
                val g_ = target as Z5.G_2
                g_.b(obj as s3.b_2)
            }
        }
    }

    override fun apply_2(obj: Any?): Any? {
        // obj must be a non-null Long; any other value fails the cast.
        return (target as m0.z_2).n(obj as Long)
    }

    override fun g(n_: O.n0_2) {
        val v_ = target as t.V_2
        try {
            val n_1 = n_.acquireLatestImage()
            // A null image is skipped. An IllegalStateException is logged under "CXCP" only when
            // R.p_2.H(6, "CXCP") returns true.
            if (n_1 != null) {
                v_.c.m(n_1)
            }
        } catch (e1: IllegalStateException) {
            if (R.p_2.H(6, "CXCP")) {
                Log.e("CXCP", "Failed to acquire latest image")
            }
        }
    }

    override fun e(exception: Exception?) {
        // A null target is accepted, and then nothing is called.
        val q_ = target as b8.q_2?
        q_?.c(false)
    }

    override fun a(obj: Any?) {
        when (kind) {
            14 -> {
                // Kind 14 calls a plain function; every other kind calls a ResultSink.
                val o_ = target as Function1<Any?, Any?>
                o_.invoke(obj)
            }

            else -> {
                val k_ = target as ResultSink
                k_.invoke(obj)
            }
        }
    }

    override fun h(pigeonIdentifierArg: Any?) {
        // Kind 3 and kinds above 4 fall through to "ZoomState".
        val stringAbstractName: String = when (kind) {
            0 -> "VideoOutput"
            1 -> "VideoRecordEvent"
            2 -> "VideoRecordEventFinalize"
            4 -> "VideoRecordEventStart"
            else -> "ZoomState"
        }
        val binaryMessenger = when (kind) {
            // Kinds 0 to 2 take the messenger from a w_2; every other kind, including 4, takes it
            // from a v_2.
            0, 1, 2 -> (target as w_2).t
            else -> (target as v_2).t
        }
        if (pigeonIdentifierArg is List<*>) {
            // A list reply with more than one element is turned into an o_2 from its first three
            // entries, and a shorter list does nothing. A non-list reply reports "channel-error"
            // with the name built into the channel text.
            if (pigeonIdentifierArg.size > 1) {
                f0.U_2.w(
                    o_2(
                        pigeonIdentifierArg[0] as String,
                        pigeonIdentifierArg[1] as String,
                        pigeonIdentifierArg[2] as String?,
                    ),
                    stringAbstractName,
                    binaryMessenger,
                )
            }
        } else {
            f0.U_2.z(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.$stringAbstractName.pigeon_newInstance'.",
                "",
                stringAbstractName,
                binaryMessenger
            )
        }
    }

    override fun i(completer: D0.i_2): Any? {
        // Each branch starts its work with the completer and then returns a fixed label string.
        when (kind) {
            9 -> {
                val c_ = target as i0.c_2
                // Kind 9 runs the task on c_.a, an executor.
                c_.a.execute(g2.a_2(6, c_, completer))
                return "AudioSource-release"
            }
            // target is s0_2
            24 -> {
                (target as s0_2).W(A0.o_2(14, completer))
                return "Job.asListenableFuture"
            }
            else -> {
                val v_ = target as t.I_2
                // Other kinds start the work on v_.y, with F_2 holding the completer.
                U8.C_2.x(v_.y as a9.d_2, null, null, t.F_2(v_, completer, null), 3)
                return "FetchData for PipeCameraPresence0"
            }
        }
    }

    override fun invoke(obj: Any?) {
        val e_ = target as q2.B_2
        val p_ = obj as q2.J_2
        // obj must be a q2.J_2; its x is called with the target.
        p_.x(e_)
    }

    override fun n(message: Any?, b_: N4.a_2) {
        val c_ = target as c_2
        // Works like CacheHandler's kind 0: the first list element must be a Long identifier, and
        // it is cast before the try.
        val identifierArg = (message as List<Any?>)[0] as Long
        val result: List<Any?> =
            try {
                // Failures are turned into the same three-element error list as in CacheHandler,
                // and b_.h receives [null] or that list.
                c_.a.c.a(identifierArg, p0_2(c_))
                listOf(null)
            } catch (exception: Throwable) {
                if (exception is o_2) {
                    listOf(exception.s, exception.t, exception.u)
                } else {
                    listOf(
                        exception.javaClass.simpleName,
                        exception.toString(),
                        "Cause: " +
                                exception.cause +
                                ", Stacktrace: " +
                                Log.getStackTraceString(
                                    exception,
                                ),
                    )
                }
            }
        b_.h(result)
    }
}
