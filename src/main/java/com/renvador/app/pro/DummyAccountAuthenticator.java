/*
 * Account authenticator whose every operation returns null, so it builds no accounts, tokens,
 * credential checks or feature answers for the account system.
 */
package com.renvador.app.pro;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public class DummyAccountAuthenticator extends AbstractAccountAuthenticator {
	/**
	 * The context goes only to the framework base class; this class keeps no field of its own.
	 */
	public DummyAccountAuthenticator(Context context) {
		super(context);
	}

	/**
	 * Null here and in the methods below means no result bundle is built, and the response object
	 * is never called, so nothing is delivered through it either.
	 */
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		return null;
	}

}
