/*
 * Function1 with two unrelated branches chosen by kind. Kind 0 reacts to a Boolean reply for a
 * recognition session, and on false sends an "oshibka" event for the session held in requestCode.
 * Other kinds treat requestCode as a token. When the record still holds that token and the given
 * map, they delete every map entry whose value differs from the token, and detach the record from
 * the owner's observations for each deleted key.
 */
package app.bridge2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import observers.ObserverMaps;
import scope.ScopeOwner;
import scope.ScopeRecord;
import tokens.TokenMap;

import android.content.Intent;

/**
 * kind 0 handles the Boolean reply for a VoiceRecognitionHandler. Any other kind prunes stale
 * entries from a TokenMap for a ScopeRecord. Both return Unit.INSTANCE.
 */
public final class VoiceSettingsAction implements Function1 {
    public final Object owner;
    public final int requestCode;
    public final Object value;
    public final int kind;

    public VoiceSettingsAction(int code, int variant, Object owner, Object value) {
        this.kind = variant;
        this.owner = owner;
        this.requestCode = code;
        this.value = value;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                VoiceRecognitionHandler controller = (VoiceRecognitionHandler) this.owner;
                String errorMessage = (String) value;
                // True needs no event. False reports the stored error code and whether the voice
                // input settings screen can be opened.
                if (!(Boolean) result) {
                    Pair<String, String> pair1 = new Pair<>("kod", errorMessage);
                    Intent voiceSettingsAction = new Intent("android.settings.VOICE_INPUT_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intrinsics.checkNotNullExpressionValue(voiceSettingsAction, "addFlags(...)");
                    Boolean pair2 = voiceSettingsAction.resolveActivity(controller.context.getPackageManager()) != null;
                    Pair[] sessionStatus = new Pair[]{pair1, new Pair<>("mozhnoSkachat", pair2)};
                    controller.sendEvent(MapsKt.mapOf(sessionStatus), "oshibka", this.requestCode);
                }
                return Unit.INSTANCE;
            default:
                ScopeRecord record = (ScopeRecord) this.owner;
                TokenMap instances = (TokenMap) this.value;
                ScopeOwner composition = (ScopeOwner) result;
                // All three checks must pass; a changed token, a different map or a null result
                // leaves the map untouched.
                if (record.token == this.requestCode) {
                    if (Intrinsics.areEqual(instances, record.trackedInstances)) {
                        if (composition instanceof ScopeOwner) {
                            // Walk the open-addressing table and drop every entry whose token differs from the current one
                            long[] metadata = instances.metadata;
                            // Index of the last group word scanned; a metadata array shorter than
                            // 2 skips the walk.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int i = 0;
                                while (true) {
                                    long group = metadata[i];
                                    // Groups that fail this whole-word test skip the slot scan
                                    // entirely, and occupied slots in the rest are found byte by
                                    // byte below.
                                    if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
                                        // 8 slots for every group before the last and 7 for the
                                        // last. Example: metadata length 3 gives lastGroup 1, so
                                        // group 0 scans 8 slots, group 1 scans 7, and the loop
                                        // then ends because slots is not 8.
                                        int slots = 8 - (~(i - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            // A metadata byte below 128 marks an occupied slot.
                                            // The group shifts right 8 bits after each slot, so
                                            // the next byte is tested.
                                            if ((group & 255L) < 128L) {
                                                int index = (i << 3) + slot;
                                                Object key = instances.keys[index];
                                                boolean stale = instances.values[index] != this.requestCode;
                                                if (stale) {
                                                    // Observations are removed while the key is still
                                                    // present, before it is cleared below.
                                                    ObserverMaps.removeValue(composition.observations, key, record);
                                                }
                                                if (stale) {
                                                    // Deletion lowers size and writes 254 into the
                                                    // slot's metadata byte, so the slot no longer tests
                                                    // as occupied. It stores the same updated word at a
                                                    // second index computed from index and capacity,
                                                    // then nulls the key.
                                                    instances.size--;
                                                    long[] meta = instances.metadata;
                                                    int capacity = instances.capacity;
                                                    int groupIndex = index >> 3;
                                                    int shift = (index & 7) << 3;
                                                    meta[(index - 7 & capacity) + (capacity & 7) >> 3] = meta[groupIndex] = meta[groupIndex] & ~(255L << shift)
                                                            | 254L << shift;
                                                    instances.keys[index] = null;
                                                }
                                            }
                                            group >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (i == lastGroup) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
