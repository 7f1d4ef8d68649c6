package app.remote;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

/** Checks the version of aaa.dat in Firebase Storage; AaaUpdater downloads it when it is newer. */
public final class UpdateManager {
    public void check() {
        String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
        // Dots in c_2.gPN() become underscores. For example, "1.2" on Android gives
        // aaa/1_2__android/aaa.dat.
        f_2.getInstance().readMetadata("aaa/" + c_2.gPN().replace('.', '_') + "__" + platform + "/aaa.dat",
                new AaaUpdater(this));
    }
}
