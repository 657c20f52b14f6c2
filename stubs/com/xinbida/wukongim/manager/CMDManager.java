// Part of the IM SDK stand-in: keeps the RSA public key that the IM server hands out at sign-in.
package com.xinbida.wukongim.manager;

public class CMDManager {
    private String rsaPublicKey;

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
