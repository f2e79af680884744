package app.network;

import java.util.ArrayList;

import jb.c_2;
import jc.a_2;
import ru.raltaria.snr.cpeconfig.UserInfoForSaved;

/**
 * Holds the state kept between steps of DeviceRepository.saveUserInfo. The loop counters, the
 * current item and the key are kept here.
 */
public final class SavedUserContinuation extends c_2 {
    public int index;
    public int total;
    public int label;
    public a_2 session;
    public ArrayList items;
    public UserInfoForSaved userInfo;
    public String key;
    public Object result;
    public final DeviceRepository owner;

    public SavedUserContinuation(DeviceRepository deviceRepository, c_2 continuation) {
        super(continuation);
        this.owner = deviceRepository;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        // The step number in the low bits is preserved; only bit 31 is added.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null, so saveUserInfo gets everything else from this object.
        return this.owner.saveUserInfo(null, null, this);
    }
}
