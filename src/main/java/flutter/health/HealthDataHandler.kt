/*
 * Turns one write request (a type key, a start and end time in epoch milliseconds, and a numeric
 * value) into a single record object and hands it to healthConnectClient for storage. writeData
 * reads the call arguments and gets a metadata object from buildRecordMeta, built from the
 * recording method, the client record id and version, and the device type. It passes that metadata
 * to toRecord, which picks a constructor by type key. A null from toRecord ends the request at
 * once with result.c(false). Otherwise the write runs in a coroutine launched on scope, and the
 * outcome is reported from inside it. toRouteLocations is a separate helper that converts a list
 * of maps into J_2 points.
 */
package flutter.health

import S1.C0_2
import S1.D0_2
import S1.F0_2
import S1.J_2
import S1.Q_2
import S1.S_2
import S1.V_2
import S1.W
import S1.c0_2
import S1.j0
import S1.o_2
import S1.p0_2
import S1.q0_2
import S1.r0_2
import S1.u0_2
import S1.v0_2
import S1.w0_2
import S1.x0_2
import S1.y0_2
import S1.z0_2
import X1.G_2
import X1.H_2
import X1.N_2
import X1.e0_2
import X1.f0_2
import X1.l_2
import X1.t_2
import android.util.Log
import java.time.Instant
import kotlinx.coroutines.launch

/**
 * scope is used as a kotlinx CoroutineScope, so writeData returns before the write finishes, and
 * the result is delivered later from the launched coroutine.
 */
class HealthDataHandler(val healthConnectClient: A1.c_2, val scope: a9.d_2) {

    private val samples = LinkedHashMap<String, Any>()

    companion object {

        // Builds an x0_2 spanning pastMillis to currentMillis that holds exactly one w0_2 stage
        // covering that same span. toRecord supplies the stage integer from its SLEEP_* keys, for
        // example SLEEP_DEEP gives 5 and SLEEP_UNKNOWN gives 0.
        private fun buildSleepSession(
            pastMillis: Long,
            currentMillis: Long,
            stage: Int,
            recordMeta: T1.c_2
        ) =
            x0_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                endTime = Instant.ofEpochMilli(currentMillis),
                stages = listOf(
                    w0_2(
                        startTime = Instant.ofEpochMilli(pastMillis),
                        endTime = Instant.ofEpochMilli(currentMillis), stage
                    )
                ),
                recordBuilder = recordMeta,

                )

        // Numbers are converted directly, strings are parsed
        private fun Any?.toLong() =
            (this as? Number)?.toLong() ?: (this as? String)?.let { java.lang.Long.parseLong(it) }

        // Same rule as toLong. A Number converts directly, a String is parsed with parseDouble and
        // throws NumberFormatException if it is not numeric, and null or any other type gives
        // null.
        private fun Any?.toDouble() =
            (this as? Number)?.toDouble() ?: (this as? String)?.let { java.lang.Double.parseDouble(it) }

        // Keeps input order and yields one J_2 per element. Any bad element throws, so no partial
        // list is ever returned.
        fun toRouteLocations(locations: List<Any>): List<J_2> {
            return locations.map {
                // The cast is unchecked against the generic types, so an element that is not a Map
                // at all fails here with ClassCastException.
                val map = it as Map<String, Any>
                // Latitude, longitude and timestamp are required, and a missing key becomes
                // IllegalArgumentException through the elvis. A value such as "12.5" given as a
                // string is parsed to 12.5 rather than rejected.
                val latitude = map["latitude"].toDouble()
                    ?: throw IllegalArgumentException("Missing latitude in route location")
                val longitude = map["longitude"].toDouble()
                    ?: throw IllegalArgumentException("Missing longitude in route location")
                // The timestamp is read as epoch milliseconds. For example 1000 becomes one second
                // after the epoch, and a fractional Number such as 1000.9 is truncated to 1000.
                val timestamp = map["timestamp"]?.toLong()
                    ?: throw IllegalArgumentException("Missing timestamp in route location")
                // These three fields are optional. A missing key yields null here.
                val altitude = map["altitude"].toDouble()
                val horizontalAccuracy = map["horizontalAccuracy"].toDouble()
                val verticalAccuracy = map["verticalAccuracy"].toDouble()
                // Each optional field goes through l_2.a only when it is present. Otherwise null
                // is passed straight to J_2.
                J_2(
                    time = Instant.ofEpochMilli(timestamp),
                    latitude = latitude,
                    longitude = longitude,
                    horizontalAccuracy = horizontalAccuracy?.let { l_2.a(it) },
                    verticalAccuracy = verticalAccuracy?.let { l_2.a(it) },
                    altitude = altitude?.let { l_2.a(it) }
                )
            }
        }

        // Picks a constructor by typeKey, with every zone offset set to null. Interval types span
        // pastMillis to currentMillis. Point types such as WEIGHT, HEIGHT and RESTING_HEART_RATE
        // use only pastMillis and ignore currentMillis. HEART_RATE and SPEED carry one sample
        // stamped at pastMillis. Step counts, beats per minute and menstruation flow truncate the
        // Double, so 1234.9 steps becomes 1234. WATER is taken as liters, BASAL_ENERGY_BURNED as
        // kilocalories per day, and BLOOD_GLUCOSE as milligrams per deciliter. Unknown keys return
        // null, as do keys that need another entry point.
        fun toRecord(
            typeKey: String,
            pastMillis: Long,
            currentMillis: Long,
            healthValue: Double,
            recordMeta: T1.c_2,
        ): p0_2? = when (typeKey) {
            "STEPS" -> C0_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                count = healthValue.toLong(),
                recordBuilder = recordMeta
            )

            "ACTIVE_ENERGY_BURNED" -> S1.a_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                energy = X1.e_2.a(healthValue),
                recordBuilder = recordMeta
            )

            "BODY_TEMPERATURE" -> S1.i_2(
                Instant.ofEpochMilli(pastMillis),
                null,
                recordMeta,
                N_2(healthValue),
                0
            )


            "HEART_RATE" -> S1.T_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                heartRate = listOf(
                    S_2(
                        time = Instant.ofEpochMilli(pastMillis),
                        beatsPerMinute = healthValue.toLong()
                    )
                ),
                recordBuilder = recordMeta
            )

            "WEIGHT" -> F0_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                weight = t_2.b(healthValue),
                recordBuilder = recordMeta
            )

            "BLOOD_OXYGEN" -> j0(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                percentage = X1.C_2(healthValue),
                recordBuilder = recordMeta
            )

            "HEIGHT" -> V_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                height = l_2.a(healthValue),
                recordBuilder = recordMeta
            )

            "BODY_WATER_MASS" -> S1.j(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                mass = t_2.b(healthValue),
                recordBuilder = recordMeta
            )

            "LEAN_BODY_MASS" -> S1.a0_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                mass = t_2.b(healthValue),
                recordBuilder = recordMeta
            )

            "BODY_FAT_PERCENTAGE" -> S1.g_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                percentage = X1.C_2(healthValue),
                recordBuilder = recordMeta
            )

            "DISTANCE_DELTA" -> o_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                distance = l_2.a(healthValue),
                recordBuilder = recordMeta
            )

            "WATER" -> W(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                volume = f0_2(
                    quantity = healthValue,
                    unit = e0_2.LITERS
                ),
                recordBuilder = recordMeta
            )

            "FLIGHTS_CLIMBED" -> Q_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                count = healthValue,
                recordBuilder = recordMeta
            )

            "ACTIVITY_INTENSITY" -> {
                // Activity intensity is refused here and only logged. The null makes writeData
                // report false without attempting a write.
                Log.e("FLUTTER_HEALTH::ERROR", "You must use the [writeActivityIntensity] API")
                null
            }

            "TOTAL_CALORIES_BURNED" -> D0_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                energy = X1.e_2.a(healthValue),
                recordBuilder = recordMeta
            )

            "MENSTRUATION_FLOW" -> c0_2(
                flow = healthValue.toInt(),
                recordBuilder = recordMeta,
                startTime = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
            )


            "BASAL_ENERGY_BURNED" -> S1.d_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                basalMetabolicRate = H_2(
                    value = healthValue,
                    unit = G_2.KILOCALORIES_PER_DAY
                ),
                recordBuilder = recordMeta
            )

            "RESTING_HEART_RATE" -> r0_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                beatsPerMinute = healthValue.toLong(),
                recordBuilder = recordMeta
            )

            "BLOOD_PRESSURE_SYSTOLIC" -> {
                // Blood pressure needs both readings together, so neither half alone produces a
                // record.
                Log.e("FLUTTER_HEALTH::ERROR", "You must use the [writeBloodPressure] API")
                null
            }

            "BLOOD_PRESSURE_DIASTOLIC" -> {
                // Same rejection as the systolic key. Either half on its own returns null.
                Log.e("FLUTTER_HEALTH::ERROR", "You must use the [writeBloodPressure] API")
                null
            }

            "RESPIRATORY_RATE" -> q0_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                rate = healthValue,
                recordBuilder = recordMeta
            )

            "SPEED" -> z0_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                startZoneOffset = null,
                endTime = Instant.ofEpochMilli(currentMillis),
                endZoneOffset = null,
                samples = listOf(
                    y0_2(
                        time = Instant.ofEpochMilli(pastMillis),
                        speed = X1.U_2.a(healthValue)
                    )
                ),
                recordBuilder = recordMeta
            )

            "HEART_RATE_VARIABILITY_RMSSD" -> S1.U_2(
                time = Instant.ofEpochMilli(pastMillis),
                zoneOffset = null,
                heartRateVariabilityMillis = healthValue,
                recordBuilder = recordMeta
            )

            "BLOOD_GLUCOSE" -> S1.e_2(
                Instant.ofEpochMilli(pastMillis),
                null,
                recordMeta,
                X1.d_2(healthValue, X1.c_2.MILLIGRAMS_PER_DECILITER),
                0,
                0,
                0
            )

            "WORKOUT" -> {
                // Workouts are not built from a single value. Returning null sends writeData
                // straight to result.c(false).
                Log.e("FLUTTER_HEALTH::ERROR", "You must use the [writeWorkoutData] API")
                null
            }

            "NUTRITION" -> {
                // Meals are refused the same way. Nothing is written for this key.
                Log.e("FLUTTER_HEALTH::ERROR", "You must use the [writeMeal] API")
                null
            }

            "SLEEP_ASLEEP" -> buildSleepSession(
                pastMillis,
                currentMillis,
                2,
                recordMeta
            )

            "SLEEP_AWAKE" -> buildSleepSession(
                pastMillis,
                currentMillis,
                1,
                recordMeta
            )

            "SLEEP_AWAKE_IN_BED" -> buildSleepSession(
                pastMillis,
                currentMillis,
                7,
                recordMeta
            )

            "SLEEP_DEEP" -> buildSleepSession(
                pastMillis,
                currentMillis,
                5,
                recordMeta
            )

            "SLEEP_LIGHT" -> buildSleepSession(
                pastMillis,
                currentMillis,
                4,
                recordMeta
            )

            "SLEEP_OUT_OF_BED" -> buildSleepSession(
                pastMillis,
                currentMillis,
                3,
                recordMeta
            )

            "SLEEP_REM" -> buildSleepSession(pastMillis, currentMillis, 6, recordMeta)
            "SLEEP_UNKNOWN" -> buildSleepSession(
                pastMillis,
                currentMillis,
                0,
                recordMeta
            )
            "SLEEP_SESSION" -> x0_2(
                startTime = Instant.ofEpochMilli(pastMillis),
                endTime = Instant.ofEpochMilli(currentMillis),
                recordBuilder = recordMeta
            )
            "SKIN_TEMPERATURE" -> v0_2(
                Instant.ofEpochMilli(pastMillis),
                null,
                Instant.ofEpochMilli(currentMillis),
                null,
                recordMeta,
                listOf(u0_2(Instant.ofEpochMilli(pastMillis), X1.T_2(0.0))),
                N_2(healthValue),
                0
            )

            else -> {
                // This is the fallback for any key not matched above, including misspelled or
                // lowercase keys, since matching is exact and case-sensitive.
                Log.e(
                    "FLUTTER_HEALTH::ERROR",
                    "The type $typeKey was not supported by the Health plugin or you must use another API"
                )
                // Null rather than an exception, so an unknown type never throws out of writeData.
                null
            }
        }

        // Maps the incoming recordingMethod to the first T1.c_2 argument: 1 gives 3, 2 gives 2, 3
        // gives 1, and anything else gives 0. The client id and version are kept only when both
        // are present.
        fun buildRecordMeta(
            recordingMethod: Int,
            clientRecordId: String?,
            clientRecordVersion: Long?,
            deviceType: Int?,
        ): T1.c_2 {
            // Recording methods 2 and 3 are written with a device
            val writeDevice = when (recordingMethod) {
                // A missing deviceType defaults to 0. Manufacturer and model are always null.
                2, 3 -> T1.b_2(
                    type = deviceType ?: 0,
                    manufacturer = null,
                    model = null
                )

                else -> null
            }
            // writeDevice is non-null exactly when recordingMethod is 2 or 3, which is why only
            // those two branches attach it with !!, and those can never throw.
            return when (recordingMethod) {
                1 -> {
                    if (clientRecordId != null
                        && clientRecordVersion != null
                    ) {
                        T1.c_2(3, clientRecordId, clientRecordVersion, null)
                    } else {
                        // If either the id or the version is missing, both are dropped. For
                        // example, id "abc" with a null version gives a null id and version 0L.
                        T1.c_2(3, null, 0L, null)
                    }
                }

                2 -> {
                    if (clientRecordId != null
                        && clientRecordVersion != null
                    ) {
                        // writeDevice was built above for this same method value, so !! always
                        // succeeds here.
                        T1.c_2(2, clientRecordId, clientRecordVersion, writeDevice!!)
                    } else {
                        T1.c_2(2, null, 0L, writeDevice!!)
                    }
                }

                3 -> {
                    if (clientRecordId != null
                        && clientRecordVersion != null
                    ) {
                        // Incoming method 3 is stored as 1, the reverse of method 1 mapping to 3.
                        T1.c_2(1, clientRecordId, clientRecordVersion, writeDevice!!)
                    } else {
                        T1.c_2(1, null, 0L, writeDevice!!)
                    }
                }

                else -> {
                    if (clientRecordId != null
                        && clientRecordVersion != null
                    ) {
                        // Covers method 0 and any other unexpected value, such as 7 or -1, with no
                        // device attached.
                        T1.c_2(0, clientRecordId, clientRecordVersion, null)
                    } else {
                        T1.c_2(0, null, 0L, null)
                    }
                }
            }
        }
    }

    /**
     * Required arguments are dereferenced with !!. If the dataTypeKey, startTime, endTime, value
     * or recordingMethod lookup yields null, a NullPointerException is thrown before result.c is
     * called at all.
     */
    fun writeData(call: b8.n_2, result: a8.j) {
        val typeKey = call.a<String>("dataTypeKey")!!
        val startTime = call.a<Number>("startTime")!!.toLong()
        val endTime = call.a<Number>("endTime")!!.toLong()
        val healthValue = call.a<Number>("value")!!.toDouble()
        val recordId = call.a<String>("clientRecordId")
        // The version arrives as a Double and is truncated with toLong when the metadata is built,
        // so 2.7 becomes 2.
        val clientVersion = call.a<Double?>("clientRecordVersion")
        val recordingMethod = call.a<Number>("recordingMethod")!!.toInt()
        val deviceType = call.a<Int>("deviceType")
        Log.i(
            "FLUTTER_HEALTH",
            "Writing data for $typeKey between $startTime and $endTime, value: $healthValue, recording method: $recordingMethod"
        )

        // toRecord never throws for an unsupported key. It returns null, and that null picks the
        // immediate false branch below.
        val record = toRecord(
            typeKey,
            startTime,
            endTime,
            healthValue,
            buildRecordMeta(recordingMethod, recordId, clientVersion?.toLong(), deviceType)
        )


        // scope.launch always returns a Job, so the elvis fallback result.c(false) runs only when
        // record is null. No coroutine is started in that case.
        record?.let {
            scope.launch {
                try {
                    // The record is sent as a one-element list. The returned object's isSuccess
                    // and writeError decide which outcome is reported.
                    val writeResult = healthConnectClient.safeWriteRecordList(listOf(it))
                    if (writeResult.isSuccess) {
                        Log.i("FLUTTER_HEALTH", "Record ($typeKey) Inserted!")
                        result.c(true)
                    } else {
                        Log.w(
                            "FLUTTER_HEALTH::ERROR",
                            "Unable to insert record of type $typeKey, reason: ${writeResult.writeError?.reason ?: "unknown"}"
                        )
                        result.c(false)
                    }
                } catch (e: Exception) {
                    Log.e("FLUTTER_HEALTH::ERROR", "Unable to write data for type $typeKey", e)
                    result.c(false)
                }
            }
        } ?: result.c(false)
    }

}
