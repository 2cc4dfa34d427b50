/*
 * Holds Stripe's checks for one Card: checkCard runs overall, number, expiry and CVC validation
 * plus the brand lookup and stores each result in a public field; fields stay false and empty
 * until it runs.
 */
package com.veldadex.stripe;

import com.stripe.android.model.Card;

public class CardVarifyResult {

    public boolean validateCard = false;
    public boolean validateNumber = false;
    public boolean validateExpiryDate = false;
    public boolean validateCVC = false;
    public String  brand = "";


    public CardVarifyResult(){};

    public static CardVarifyResult checkCard(Card card){

        CardVarifyResult result = new CardVarifyResult();

        result.validateCard = card.validateCard();
        result.validateNumber = card.validateNumber();
        result.validateExpiryDate = card.validateExpiryDate();
        result.validateCVC = card.validateCVC();
        result.brand = card.getBrand();

        return result;

    }





}
