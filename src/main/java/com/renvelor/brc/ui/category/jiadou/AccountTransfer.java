/*
 * Serializable holder pairing a user ID and phone with a count.
 */
package com.renvelor.brc.ui.category.jiadou;

import java.io.Serializable;

public class AccountTransfer implements Serializable{
    String userId;
    String userPhone;
    int num;
}
