// Fragment of com.caltetix.photo.editor.activities.BillingActivity (not a class; stays out): the body of
// onActivityResult, moved out unchanged. It is the anjlab BillingProcessor.handleActivityResult inlined (its
// private caches, signature check and preference keys); the activity calls that public method of the served
// com.anjlab.android.iab.v3:library. Original imports: app.editor.tasks.{PurchaseDialogFragment, BillingUtils,
// BillingInventory, ProductOffer, ProductDetails2}, a.a_2 (Security.verifyPurchase).
    // public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        BillingUtils billingUtils = this.billingProcessor;
        /**
         * Only this request code is handled here; any other code skips to the super call below.
         */
        if (requestCode == 32459) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Object[] responseCodeStr = new Object[]{resultCode, responseCode};
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", responseCodeStr));
                // Success needs both RESULT_OK (-1) and a RESPONSE_CODE extra of 0; a missing
                // extra also reads as 0.
                if (resultCode == -1 && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean verifiedPurchase = false;
                        try {
                            // Verification needs a non-empty license key, and any exception thrown
                            // while checking leaves the flag false, so it is reported as a
                            // signature mismatch.
                            verifiedPurchase = !TextUtils.isEmpty(billingUtils.licenseKey)
                                    && a_2.t(productId, billingUtils.licenseKey, purchaseData, signature);
                        } catch (Exception e) {
                        }
                        if (!verifiedPurchase) {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            billingUtils.reportBillingError(102, null);
                        } else {
                            // The stored last-purchase value, read under the same key that is
                            // cleared after the try, helps choose which cache gets the purchase.
                            String purchaseTransactionDetailsJson = billingUtils.getPreferencesBaseKey() + ".purchase.last.v2_6";
                            SharedPreferences details = PreferenceManager.getDefaultSharedPreferences((Context) billingUtils.context);
                            String json = null;
                            if (details != null) {
                                json = details.getString(purchaseTransactionDetailsJson, null);
                            }

                            BillingInventory developerPayload;
                            // && binds tighter than ||, so an autoRenewing field alone picks the
                            // subscriptions cache even when the stored value is empty; for
                            // example, json null with autoRenewing present gives subscriptions.
                            if (!TextUtils.isEmpty(json) && json.startsWith("subs") || purchase.has("autoRenewing")) {
                                developerPayload = billingUtils.subscriptionsCache;
                                // The cache is reloaded before its items are read, so the
                                // duplicate check below sees what is already stored.
                                developerPayload.reload();
                            } else {
                                developerPayload = billingUtils.purchasesCache;
                                developerPayload.reload();
                            }

                            HashMap products = developerPayload.items;
                            // A product id that is already present keeps its earlier entry, and
                            // the cache is flushed only when a new entry is added.
                            if (!products.containsKey(productId)) {
                                products.put(productId, new ProductOffer(purchaseData, signature));
                                developerPayload.flush();
                            }

                            if (billingUtils.billingHandler != null) {
                                // The handler gets its own ProductOffer wrapper, separate from the
                                // one stored in the cache.
                                ProductDetails2 transactionDetails = new ProductDetails2(new ProductOffer(purchaseData, signature));
                                ((PurchaseDialogFragment) billingUtils.billingHandler).onProductPurchased(productId, transactionDetails);
                            }
                        }
                    } catch (Exception e) {
                        // This catches a null or malformed purchase JSON, a missing productId and
                        // exceptions thrown by the handler callback.
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        billingUtils.reportBillingError(110, e);
                    }
                    // The last-purchase key is cleared whether or not the signature matched; the
                    // return skips super.onActivityResult.
                    billingUtils.saveString(billingUtils.getPreferencesBaseKey() + ".purchase.last.v2_6", null);
                    return;
                }
                // Any other outcome forwards the raw response code, including a cancelled result
                // whose code is 0.
                billingUtils.reportBillingError(responseCode, null);
                return;
            }
            // With null data the method logs this error and still falls through to the super call.
            Log.e("iabv3", "handleActivityResult: data is null!");
        }
    //     super.onActivityResult(requestCode, resultCode, data);
    // }
