/*
 * Encrypts payment card details into one transport string and remembers the last card number so it
 * can be shown masked. encrypt joins the fields as number;month;year;code, and encryptCardInfo
 * AES-encrypts that text with a key derived from a random password. It then RSA-encrypts the
 * password with the public key for the chosen environment and returns a 4-hex-digit length, the
 * RSA part and the AES part. Any failure yields an empty string, and messages are printed only
 * when debugging is on. getMaskedCardNo reads the number stored by the latest encrypt call, so it
 * returns an empty string until encrypt has been given a number longer than 12 characters.
 */
package com.garrovo.pgw.sdk.android.securepay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePaySDK {
	private final String asciiCharset = "US-ASCII";
	private final String sha256Algorithm = "SHA-256";
	private final String md5Algorithm = "MD5";
	private final String rsaAlgorithm = "RSA";
	private final String rsaTransformation = "RSA/ECB/PKCS1Padding";
	private final String aesAlgorithm = "AES";
	private final String aesTransformation = "AES/CBC/PKCS5Padding";
	/**
	 * Pool of 76 ASCII characters used to build the random password; because every entry is ASCII,
	 * each one fits in a single byte.
	 */
	private final String symbolAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_";
	/**
	 * Together with the 8-byte salt it forms the 16-byte header written by openssl enc, so the AES
	 * part can be read as that format.
	 */
	private final String saltedPrefix = "Salted__";
	private APIEnvironment environment;
	
	//RSA public keys, Base64-encoded X.509 SubjectPublicKeyInfo
	private final String productionPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/1ljsxI+r6qQraTFrHfWNrV41vxumBF+4ILAG3WsN6HEBQU2wSUv/IyQmZkiys1ilOb+OOuQTH8OXMnqQg9E4epyePW3L7IeOieSbIIDeSX6UpTWmT/Fs7moWZkN8RpuCV0u87n3AY2tQbtcSqwEKi2sxzWLFwscoGn6N5yVIpQIDAQAB";
	private final String sandboxPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKakJC+2MSZikKoPzlNqXvJCuWNLhejg3gMRePSetYNNgnhyqFwwAR7t7i/B2QFZoixSYc2/23cJz0jA5O+q+Cu3fycqKlf1L9966+X3B9nyHe2eKQZr8KrcS/8+sEKcd0pLATY4AleW1iktuN+2oghrDKuv+aDNztWcOy+PTofwIDAQAB";


	private final SecureRandom random = new SecureRandom();
	
	/**
	 * Shared state: set by each encrypt call, including to null, and read only by getMaskedCardNo.
	 */
	private String cardNo = "";
	private boolean debugEnabled = false;
	
	@SuppressWarnings("unused")
	private SecurePaySDK() {
		this.environment = APIEnvironment.PRODUCTION;
	}
	
	public SecurePaySDK(APIEnvironment env) {
		this(env, false);
	}
	
	/**
	 * A null environment falls back to PRODUCTION, and the debug flag controls every console
	 * message in the class.
	 */
	public SecurePaySDK(APIEnvironment env, boolean debugging) {
		this.environment = APIEnvironment.PRODUCTION;
		if(env!=null) {
			this.environment = env;
		}
		
		this.debugEnabled = debugging;
		
		if(this.debugEnabled) {
			System.out.println("SecurePaySDK[Version] : 1.0.0");
			System.out.println("SecurePaySDK[APIEnvironment] : "+this.environment.name());
		}
	}
	
	/**
	 * Left-pads to two digits, so 3 becomes "03" and 11 stays "11"; a value with three or more
	 * digits yields an empty string.
	 */
	private String formatExpireMonth(int expireMonth) {
		String formattedMonth = "";
		
		if(expireMonth<=0 || expireMonth>12) {
			if(this.debugEnabled) {
				System.err.println("SecurePaySDK[Parse] : Expire month only allowed between 1 and 12.");
			}
		}
		
		String month = "";
		try {
			month = String.valueOf(expireMonth);
		} catch(Exception exp) {
			if(this.debugEnabled) {
				System.err.println("SecurePaySDK[Parse] : Parse expire month failed.");
			}
		}

		if(month.length()<=2) {
			switch(month.length()) {
				case 0:
					formattedMonth = "00";
					break;
				case 1:
					formattedMonth = "0"+month;
					break;
				case 2:
					formattedMonth = month;
					break;
			}
		}
		
		return formattedMonth;
	}
	
	/**
	 * Returns hex length + RSA-encrypted password + Base64 OpenSSL-style AES ciphertext, or an
	 * empty string if any step throws.
	 */
	private String encryptCardInfo(StringBuilder cardInfo) {
		String encryptedCardInfoMessage = "";
	
		try {
			//START: generate symmetric key used to encrypt card information
	        MessageDigest sha256Digest = MessageDigest.getInstance(this.sha256Algorithm);
	        sha256Digest.reset();
	
	        // Ten characters drawn uniformly from symbolAlphabet with SecureRandom form the secret
	        // from which the password is derived.
	        char c[] = new char[10];
	        for (int i = 0; i < c.length; i++) {
	            c[i] = this.symbolAlphabet.charAt(random.nextInt(this.symbolAlphabet.length()));
	        }
	
	        byte byteArray[] = new byte[c.length];
	        for(int i = 0; i < c.length; i++) {
	            byteArray[i] = (byte) c[i];
	        }
	        
	        // SHA-256 always yields 32 bytes; its Base64 text (44 characters) is the password used
	        // below.
	        byte[] keyDigest = sha256Digest.digest(byteArray);		        
	        String cardInfoMessage = cardInfo.toString(); 
	        //END: generate symmetric key used to encrypt card information
	        
	        
	        //START: encrypt card information
	        // openssl enc -aes-256-cbc -md md5 -k
	        // AES-256-CBC, password based KDF with MD5 digest and random salt, Base64 encoding
	        if(keyDigest!=null && keyDigest.length>0) {
	        	byte[] salt = new byte[8];
	        	this.random.nextBytes(salt);
	        	
	        	byte[] key = new byte[32];
	        	byte[] iv = new byte[16];
	        	String password = toBase64(keyDigest);
	        	
	        	byte[] data = new byte[1000];
		        byte[] keyAndIv = new byte[48];
		        byte[] block = new byte[0];
		        int position = 0;
		        MessageDigest md5Digest = MessageDigest.getInstance(this.md5Algorithm);
		        byte[] passwordData = password.getBytes(this.asciiCharset);

		        boolean finished = false;
		        // Each round computes MD5(previous block + password + salt), as EVP_BytesToKey
		        // does with one iteration. Every round adds 16 bytes, so position goes 16, 32, 48
		        // and the loop stops after three rounds.
		        while (!finished) {
		            byte[] digestInput = new byte[block.length + passwordData.length + salt.length];
		            System.arraycopy(block, 0, digestInput, 0, block.length);
		            System.arraycopy(passwordData, 0, digestInput, block.length, passwordData.length);
		            System.arraycopy(salt, 0, digestInput, block.length + passwordData.length, salt.length);
		            block = md5Digest.digest(digestInput);
		            System.arraycopy(block, 0, data, position, block.length);
		            position += block.length;
		            if (position >= keyAndIv.length) {
		                finished = true;
		            }
		        }
		        // The first 32 of the 48 derived bytes become the AES-256 key and the last 16 the
		        // CBC IV.
		        System.arraycopy(data, 0, keyAndIv, 0, keyAndIv.length);
		        System.arraycopy(keyAndIv, 0, key, 0, 8 * 4);
		        System.arraycopy(keyAndIv, 8 * 4, iv, 0, 8 * 2);
		        md5Digest.reset();

		        SecretKeySpec keySpec = new SecretKeySpec(key, this.aesAlgorithm);
		        IvParameterSpec ivSpec = new IvParameterSpec(iv);
		        Cipher cipher = Cipher.getInstance(this.aesTransformation);
		        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		        // US-ASCII encoding turns any non-ASCII character in the card text into '?'.
		        byte[] plainData = cardInfoMessage.getBytes(this.asciiCharset);
		        byte[] encrypted = cipher.doFinal(plainData);

		        // The result is "Salted__", then the salt, then the ciphertext; it is
		        // Base64-encoded on one line.
		        ByteArrayOutputStream saltedOutput = new ByteArrayOutputStream(8 + 8 + encrypted.length);
		        saltedOutput.write(this.saltedPrefix.getBytes(this.asciiCharset));
		        saltedOutput.write(salt);
		        saltedOutput.write(encrypted);
		        encryptedCardInfoMessage = toBase64(saltedOutput.toByteArray());
	        } else {
	        	if(this.debugEnabled) {
					System.err.println("SecurePaySDK[EncryptMessage] : Key not exists, encryption failed.");
				}
	        }
	        //END: encrypt card information
	        
	
			String rsaPublicKey = "";
			String encryptedKeyDigest = "";
	        
	        //START: encrypt symmetric key used to encrypt card information
	        if(keyDigest!=null && keyDigest.length>0) {
	        	// Only SANDBOX selects the sandbox key; every other environment uses the
	        	// production key.
	        	rsaPublicKey = this.productionPublicKey;
	        	if(this.environment.equals(APIEnvironment.SANDBOX)) {
	        		rsaPublicKey = this.sandboxPublicKey;
	        	}

	        	byte[] x509PublicKey = Base64.decode(rsaPublicKey, Base64.DEFAULT);
	    		
	    		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(x509PublicKey);
	    		KeyFactory keyFactory = KeyFactory.getInstance(this.rsaAlgorithm);
	    		PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
	    		
	    		Cipher cipher = Cipher.getInstance(this.rsaTransformation);
	    		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	    		
	    		// The RSA input is the same 44-character Base64 password used for AES, not the raw
	    		// digest bytes.
	    		byte[] keyDigestBytes = toBase64(keyDigest).getBytes(this.asciiCharset);
	    		byte[] keyDigestCipherBytes = cipher.doFinal(keyDigestBytes);
	    		
	    		encryptedKeyDigest = toBase64(keyDigestCipherBytes);
	        } else {
	        	if(this.debugEnabled) {
	    			System.err.println("SecurePaySDK[Encrypt] : Key not exists, encryption failed.");
	    		}
	        }
	        //END: encrypt symmetric key used to encrypt card information 
	        
	        //START: prepend encrypted key length in hexadecimal to encrypted information  
	        String hexadecimalCardInfoLength = Integer.toHexString(encryptedKeyDigest.length());
	        
	        // Pads the RSA part's length to four hex digits so the reader can split the output.
	        // For example, 172 characters gives "ac", which becomes "00ac"; lengths above 0xffff
	        // are not padded.
	        if(hexadecimalCardInfoLength.length() < 4) {
	        	switch(hexadecimalCardInfoLength.length()) {
	        	case 3:
	        		hexadecimalCardInfoLength = "0"+hexadecimalCardInfoLength;
	        		break;
	        	case 2:
	        		hexadecimalCardInfoLength = "00"+hexadecimalCardInfoLength;
	        		break;
	        	case 1:
	        		hexadecimalCardInfoLength = "000"+hexadecimalCardInfoLength;
	        		break;
	        	case 0:
	        		hexadecimalCardInfoLength = "0000";
	        		break;
	        	}
	        }
	        
	        //combine all
	        hexadecimalCardInfoLength += encryptedKeyDigest;
	        hexadecimalCardInfoLength += encryptedCardInfoMessage;

			return hexadecimalCardInfoLength;
			//END: prepend encrypted key length in hexadecimal to encrypted information
		} catch(Exception exp) {
			// Every exception, whether from the algorithms, the key parsing or the encoding, ends
			// here and leads to the empty return below.
			if(this.debugEnabled) {
				exp.printStackTrace();
				System.err.println("SecurePaySDK[CardInfo] : execute encryption failed.");
			}
		}
	
		return "";
	}
	
	/**
	 * Base64.DEFAULT inserts line breaks, including a trailing one, so they are removed to keep
	 * each part on a single line for concatenation.
	 */
	private static String toBase64(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
	}
	
	/**
	 * Stores cardNo before encrypting, so the next getMaskedCardNo call reflects this number even
	 * if encryption fails.
	 */
	public final String encrypt(String cardNo, int expireMonth, int expireYear, String secure3DCode) {
		this.cardNo = cardNo;
		
		StringBuilder cardInfoMessage = new StringBuilder();
		cardInfoMessage.append(cardNo==null?"":cardNo);
		cardInfoMessage.append(";");

		// A month or year of zero or below becomes an empty field, and null strings become empty;
		// the three ';' separators are always written, so the text has four fields.
		cardInfoMessage.append(expireMonth>0? this.formatExpireMonth(expireMonth) :"");
		cardInfoMessage.append(";");
		
		cardInfoMessage.append(expireYear>0? expireYear :"");
		cardInfoMessage.append(";");
		
		cardInfoMessage.append(secure3DCode==null?"":secure3DCode);
		
		return this.encryptCardInfo(cardInfoMessage);
	}
	
	/**
	 * Keeps the first 6 and last 4 characters and replaces the rest with X; a 16-digit number
	 * becomes 6 digits, six X and 4 digits.
	 */
	public final String getMaskedCardNo() {
		String maskedCardNo = "";
		
		if(this.cardNo!=null && this.cardNo.length()>12) {
			String cardNo = this.cardNo;
			String cardNoStart = cardNo.substring(0, 6);
			String cardNoEnd = cardNo.substring(cardNo.length()-4, cardNo.length());
			
			StringBuilder maskedCardNoBuilder = new StringBuilder();
			maskedCardNoBuilder.append(cardNoStart);
			// length − 10 X characters fill exactly the gap between the 6-character start and the
			// 4-character end.
			for(int i =0;i<cardNo.length()-10;i++) {
				maskedCardNoBuilder.append("X");
			}
			
			maskedCardNoBuilder.append(cardNoEnd);
			
			maskedCardNo = maskedCardNoBuilder.toString();
		} else {
			if(this.debugEnabled) {
				System.err.println("SecurePaySDK[MaskedCardNo] : Card no. length less than 13, masked card no. failed.");
			}
		} 
		
		return maskedCardNo;
	}

}
