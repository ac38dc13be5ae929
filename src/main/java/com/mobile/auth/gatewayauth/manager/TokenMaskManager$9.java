/*
 * Records how a login-token update made during a mask update ended, writing a success or failure
 * message through the object returned by TokenMaskManager.access$23200. onSuccess and onError cast
 * their untyped argument and pass it to handleSuccess or handleError. Each step is wrapped so that
 * any Throwable goes to ExceptionProcessor rather than escaping to the caller.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.manager.base.RequestError;

class TokenMaskManager$9 implements RequestCallback {
    /**
     * Set once by the constructor, and read by both handlers.
     */
    final /* synthetic */ TokenMaskManager tokenMaskManager;

    TokenMaskManager$9(TokenMaskManager this$0) {
        this.tokenMaskManager = this$0;
    }

    public void handleSuccess(String success) {
        try {
            TokenMaskManager.access$23200(this.tokenMaskManager).info("Update LoginToken success when update mask!");
        } catch (Throwable e) {
            // If processException itself throws, the inner catch passes that throwable on too, so
            // nothing leaves the callback.
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public void handleError(RequestError error) {
        try {
            // A null error is logged with an empty string, so the failure message is still
            // written.
            TokenMaskManager.access$23200(this.tokenMaskManager)
                    .e("Update LoginToken failed when update mask!", error == null ? "" : error.toString());
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        try {
            // An argument that is not a String makes this cast throw, and the catch below handles
            // it.
            handleSuccess((String) t);
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    @Override
    public void onError(Object e) {
        try {
            // An argument that is not a RequestError fails the cast here and goes to
            // ExceptionProcessor.
            handleError((RequestError) e);
        } catch (Throwable th) {
            try {
                ExceptionProcessor.processException(th);
            } catch (Throwable th2) {
                ExceptionProcessor.processException(th2);
            }
        }
    }
}
