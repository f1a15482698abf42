/*
 * Three public string fields hold a name and two spellings, each defaulting to empty rather than
 * null.
 */
package com.galsatix.jiabaoproject.view.selectContacts;

public class SortToken {
    public String simpleSpell = "";
    public String wholeSpell = "";
    // 简体中文汉字
    public String chName = "";
}
