package common.Moreapp.manager;

import android.os.AsyncTask;

/**
 * Base of the module's background loads.
 */
public abstract class AppAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
