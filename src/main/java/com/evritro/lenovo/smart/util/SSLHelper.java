/*
 * Builds TLS socket factories from a BKS key store packaged in the app's assets.
 * getSSLCertifcation loads the asset twice, once as the client key store and once as the trust
 * store, so its factory can present a client key as well as check the peer. getSSLFactory loads
 * only the trust side. Both hand the resulting managers to a new SSLContext and return its socket
 * factory, or null when any step throws.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLHelper {
	
	
	private static final String KEYSTORE_TYPE = "BKS";
	private static final String PROTOCOL_TYPE = "TLS";
	private static final String CERTIFICATE_STANDARD = "X509";
	private static final String CLIENT_BKS_PASSWORD = "123456";
	/**
	 * CLIENT_PRI_KEY and TRUSTSTORE_PUB_KEY name the same asset, so one file serves as both key
	 * store and trust store.
	 */
	private static final String CLIENT_PRI_KEY = "-_lenovo_com_cn.bks";
	
	private static final String TRUSTSTORE_BKS_PASSWORD = "123456";
	private static final String TRUSTSTORE_PUB_KEY = "-_lenovo_com_cn.bks";

	/**
	 * Returns a factory for mutual TLS, or null if an asset is missing, the password does not open
	 * the store, or an algorithm is unavailable; each exception is only printed.
	 */
	public static SSLSocketFactory getSSLCertifcation(Context context)
	{
		SSLSocketFactory sf = null;
		try {
			KeyStore clientKeyStore = KeyStore.getInstance(KEYSTORE_TYPE);
			KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
			
			InputStream clientKeyIn = context.getAssets().open(CLIENT_PRI_KEY);
			InputStream trustKeyIn = context.getAssets().open(TRUSTSTORE_PUB_KEY);
			// load reads the whole stream into the key store, so the streams are no longer needed
			// once both loads finish.
			clientKeyStore.load(clientKeyIn, CLIENT_BKS_PASSWORD.toCharArray());
			trustStore.load(trustKeyIn, TRUSTSTORE_BKS_PASSWORD.toCharArray());
			clientKeyIn.close();
			trustKeyIn.close();
			SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
			
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(CERTIFICATE_STANDARD);
			
			KeyManagerFactory keyManagerFactory = KeyManagerFactory
					.getInstance(CERTIFICATE_STANDARD);
			
			trustManagerFactory.init(trustStore);
			// The same password must also open the private key entries; if it does not,
			// UnrecoverableKeyException is thrown and the method returns null.
			keyManagerFactory.init(clientKeyStore, CLIENT_BKS_PASSWORD.toCharArray());
			// Both factories must be initialized before their managers are read; the null
			// SecureRandom makes the context use its default source.
			sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
			sf = sslContext.getSocketFactory();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return sf;
	}

	/**
	 * Builds a factory that trusts only the certificates of the trust store read from assets, with
	 * no client key.
	 */
	public static SSLSocketFactory getSSLFactory(Context context){
		SSLContext sslContext = null;
		TrustManagerFactory trustManagerFactory;
		try {

			sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
			InputStream certificateIn = context.getAssets().open(TRUSTSTORE_PUB_KEY);
			//创建KeyStore
			// The asset is a BKS key store, read with its password, as getSSLCertifcation reads it.
			KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
			keyStore.load(certificateIn, TRUSTSTORE_BKS_PASSWORD.toCharArray());
			//创建TrustManagerFactory
			trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			//SSLContext设置TrustManager
			sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
			// Writes the supported cipher suites to the log at error level before returning.
			Log.e("SSLHelper", "sslContext.getSocketFactory()="+
					Arrays.toString(sslContext.getSocketFactory().getSupportedCipherSuites()));
			return sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		// If any step failed, no usable context exists, so null is returned; callers must check.
		return null;
	}

}
