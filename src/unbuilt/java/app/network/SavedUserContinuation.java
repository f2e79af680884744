/*
 * Continuation for DeviceRepository.saveUserInfo, holding that method's loop position (index,
 * total), its Mutex, list, user info and key across suspension. When resumed, it stores the
 * result, flags resumption in label's sign bit, and calls saveUserInfo again.
 */
package app.network;

import java.util.ArrayList;

import ru.raltaria.snr.cpeconfig.UserInfoForSaved;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SavedUserContinuation extends ContinuationImpl {
    public int index;
    public int total;
    public int label;
    public Mutex session;
    public ArrayList items;
    public UserInfoForSaved userInfo;
    public String key;
    public Object result;
    public final DeviceRepository owner;

    public SavedUserContinuation(DeviceRepository deviceRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are passed as null; only this continuation goes in as real state.
        return this.owner.saveUserInfo(null, null, this);
    }
}
