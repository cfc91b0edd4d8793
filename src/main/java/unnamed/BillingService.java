package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The store's billing binder interface.
 */
public interface BillingService extends IInterface {

    abstract class ReqirementProvider extends Binder implements BillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * The local interface when the binder lives in this process, else null (also for null).
         */
        public static BillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BillingService) {
                return (BillingService) local;
            }
            return null;
        }
    }
}
