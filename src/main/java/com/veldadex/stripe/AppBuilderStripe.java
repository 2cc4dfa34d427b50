/*
 * Connects native code to the Stripe Android SDK. validateCard returns per-field card checks
 * synchronously, while makeCardTokenAsynch validates the card locally, requests a token, and
 * reports the result to native code later through onMakeCardTokenAsynchResult. The string it
 * returns says only whether the request was started. Like the PayPal bridge, it is a singleton
 * with a logger created by native code.
 */
package com.veldadex.stripe;

import android.content.Context;
import android.widget.Toast;

import com.veldadex.jni.Logger;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.qtproject.qt5.android.bindings.QtActivity;

public class AppBuilderStripe {

    private Logger m_logger;
    private Context mContext;
    private QtActivity mActivity;



    private native Logger createLogger();
    /**
     * Called from the token callback: on success the error is "", and on failure the result is
     * null.
     */
    private native void onMakeCardTokenAsynchResult(MakeTokenResult in_result, String in_err);
    private native void stripeHelp();

    static private AppBuilderStripe s_instance = null;
    /**
     * As in the PayPal bridge, each call binds the instance to the activity passed.
     */
    public static AppBuilderStripe instance(QtActivity in_qtActivity){
        System.out.println("android paypal: AppBuilderStripe::instance()");
        if(s_instance == null){
            s_instance = new AppBuilderStripe(in_qtActivity);
        }
        s_instance.mContext = in_qtActivity;
        s_instance.mActivity = in_qtActivity;
        return s_instance;
    };

    AppBuilderStripe(QtActivity in_qtActivity){
        System.out.println("android stripe: Stripe::Stripe(QtActivity)");
        mContext = in_qtActivity;
        mActivity = in_qtActivity;
        init();
    }

    private void init(){
        m_logger = createLogger();
        m_logger.debug("Stripe.init()");
        m_logger.debug("android stripe inited");
    }

    /**
     * Returns every validation flag together instead of stopping at the first failing check.
     */
    public CardVarifyResult validateCard(String in_cardNumber, int in_expMonth, int in_expYear, String in_cvc){
        m_logger.debug("JAVA: validateCard");
        Card card = new Card(in_cardNumber, in_expMonth, in_expYear, in_cvc);
        return CardVarifyResult.checkCard(card);
    }

    public String makeCardTokenAsynch(String in_publishableKey, String in_cardNumber, int in_expMonth, int in_expYear, String in_cvc){
        m_logger.debug("JAVA: makeCardTokenAsynch / " + in_publishableKey);

        Card card = new Card(in_cardNumber, in_expMonth, in_expYear, in_cvc);

        // An invalid card returns this string and triggers no native callback, so native code gets
        // either this string or a later callback, never both.
        if(card.validateCard() == false){
            m_logger.debug("card not valid");
            return "card not valid";
        }

        // A new Stripe client is built on each call, bound to the current context and the key
        // given.
        Stripe stripe = new Stripe(mContext, in_publishableKey);
        stripe.createToken(
                card,
                new TokenCallback() {
                    public void onSuccess(Token token) {
                        // Send token to your server
                        m_logger.debug("Send token to your server: " + token.getId());

                        // Token fields are copied into a plain MakeTokenResult, whose public
                        // fields are what native code receives.
                        MakeTokenResult result = new MakeTokenResult();
                        result.mId = token.getId();
                        result.mType = token.getType();
                        result.mCreated = token.getCreated();
                        result.mLivemode = token.getLivemode();
                        result.mUsed = token.getUsed();

                        onMakeCardTokenAsynchResult(result, "");
                    }
                    public void onError(Exception error) {
                        m_logger.debug("makeCardTokenAsynch error: " + error.getMessage());
                        onMakeCardTokenAsynchResult(null, error.getMessage());
                        // After native code is notified, the error is also shown to the user as a
                        // long toast.
                        Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // "Ok" means only that the token request was started; the result comes through the
        // callback.
        return "Ok";
    }

    /**
     * Only logs and returns true.
     */
    public boolean openDialog(){
        m_logger.debug("android stripe: Stripe::openDialog()");
        return true;
    }

    private Card makeExapmleCard(){
        String cardNum = "4242424242424242";
        int expMonth = 12;
        int expYear = 2019;
        String cvc = "123";

        Card card = new Card(cardNum, expMonth, expYear, cvc);

        // The card is returned whether or not it validates; the result is only logged.
        if(card.validateCard() == false){
            m_logger.debug("makeExapmleCard: CARD not VALID");
        }else{
            m_logger.debug("makeExapmleCard: CARD is VALID!");
        }
        return card;
    }

}
