/*
 * Runs the subclass's doWork on the AsyncTask background thread and turns the exceptions it throws
 * into failure results tagged with a FailureType. Callers therefore get an AsyncReturn in place of
 * those exceptions. Subclasses supply doWork, and the completion side is left to the classes that
 * extend this one.
 */
package com.norlano.mpg.async;

import android.os.AsyncTask;

import com.norlano.mpg.async.exception.AuthorizationException;
import com.norlano.mpg.async.exception.NoInternetException;
import com.norlano.mpg.async.exception.VersionUpgradeException;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.constants.Constants;

import org.springframework.web.client.HttpClientErrorException;

/**
 * Only provides low level functions to the AsyncTasks
 */
public abstract class AbstractContextAsyncTask<T, U> extends AsyncTask<T, Void, AsyncReturn<U>> implements Constants {

    @Override
    @SafeVarargs
    protected final AsyncReturn<U> doInBackground(T... args) {
        // Only the first argument is used; extra ones are ignored, and a call with none gives a
        // NO_DATA failure.
        if (args.length > 0) {
            T arg = args[0];
            try {
                return doWork(arg);
            } catch (NoInternetException nie) {
                return AsyncReturn.createForFailure(FailureType.NO_INTERNET, nie.getMessage());
            } catch (AuthorizationException ae) {
                return AsyncReturn.createForFailure(FailureType.USER_TOKEN_INVALID, ae.getMessage());
            } catch (UnsupportedOperationException uoe) {
                // UnsupportedOperationException is treated as a misconfigured API, the same type
                // an HTTP client error gets.
                return AsyncReturn.createForFailure(FailureType.API_MISCONFIGURED, uoe.getMessage());
            } catch (VersionUpgradeException vue) {
                return AsyncReturn.createForFailure(FailureType.API_VERSION_UPGRADE, vue.getMessage());
            } catch (HttpClientErrorException e){
                e.printStackTrace();
                // For client errors, the response body text is carried as the message rather than
                // the exception message.
                return AsyncReturn.createForFailure(FailureType.API_MISCONFIGURED, e.getResponseBodyAsString());
            } catch (Exception e) {
                e.printStackTrace();
                return AsyncReturn.createForFailure(FailureType.GENERAL, e.getMessage());
            }
        } 
        return AsyncReturn.createForFailure(FailureType.NO_DATA, "Nothing to process.");
    }

    protected abstract AsyncReturn<U> doWork(T arg);

}
