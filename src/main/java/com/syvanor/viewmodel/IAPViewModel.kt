package com.syvanor.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.Purchase
import com.syvanor.App
import com.syvanor.Settings
import com.syvanor.helpers.BillingHelper
import com.syvanor.helpers.IAP
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber
import java.util.concurrent.TimeoutException

class IAPViewModel : BaseViewModel() {
    private val _prices = MutableLiveData<IAPPrices>()
    val prices: LiveData<IAPPrices>
        get() = _prices

    private val _status = MutableLiveData<IAPStatus>()
    val status: LiveData<IAPStatus>
        get() = _status

    lateinit var billingHelper: BillingHelper

    private var isReady: Boolean = false

    init {
        viewModelScope.launch {
            // The callback marks the billing client as ready once connected
            billingHelper = BillingHelper(App.instance.applicationContext) {
                isReady = true
            }
        }
    }

    private suspend fun awaitReady() {
        for (i in 1..20) {
            if (isReady) {
                Timber.d("Billing client ready, Good to go!")
                return
            }
            Timber.d("Billing client awaiting")
            delay(500L)
        }
        Timber.e("Error connecting to Google Play billing client")
        throw TimeoutException("Error connecting to Google Play billing client")
    }

    fun checkForPurchase(fetchPrices: Boolean) {
        Timber.d("Staring IAP check")
        viewModelScope.launch {
            try {
                awaitReady()
                withContext(Dispatchers.IO) {
                    val lifetimePurchase = suspendCoroutine<Purchase?> { continuation ->
                        val params = QueryPurchasesParams.newBuilder()
                        params.setProductType("inapp")
                        val billingClient = billingHelper.billingClient
                            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
                        billingClient.queryPurchasesAsync(params.build()) { _, purchases ->
                            continuation.resume(purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                        }
                    }
                    val subscriptionPurchase = suspendCoroutine<Purchase?> { continuation ->
                        val params = QueryPurchasesParams.newBuilder()
                        params.setProductType("subs")
                        val billingClient = billingHelper.billingClient
                            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
                        billingClient.queryPurchasesAsync(params.build()) { _, purchases ->
                            continuation.resume(purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                        }
                    }
                    val status =
                        IAPStatus(subscriptionPurchase, lifetimePurchase)

                    Timber.d("Lifetime: ${lifetimePurchase}")
                    Timber.d("Subscription: ${status.activeSubscription}")
                    Timber.i("Pro Version: ${status.proVersion}")

                    Settings.prefs.edit().putBoolean("PRO_VERSION", status.proVersion).apply()

                    withContext(Dispatchers.Main) {
                        _status.value = status
                    }
                }
                if (fetchPrices) {
                    withContext(Dispatchers.IO) {
                        val lifetime =
                            billingHelper.querySkuDetails("inapp", "unlock_pro_version_001")
                        val lifetimeDiscount =
                            billingHelper.querySkuDetails("inapp", "unlock_pro_version_002")
                        val subscriptionMonthly =
                            billingHelper.querySkuDetails("subs", "unlock_pro_version_sub_001")
                        val subscriptionSixMonthly =
                            billingHelper.querySkuDetails("subs", "unlock_pro_version_sub_002")

                        Timber.d("Lifetime: ${lifetime?.price}")
                        Timber.d("Lifetime Discount: ${lifetimeDiscount?.price}")
                        Timber.d("Subscription: ${subscriptionMonthly?.price}")
                        Timber.d("Subscription: ${subscriptionSixMonthly?.price}")

                        withContext(Dispatchers.Main) {
                            if (lifetime != null && subscriptionMonthly != null && subscriptionSixMonthly != null && lifetimeDiscount != null) {
                                _prices.value = IAPPrices(
                                    subscriptionMonthly.price,
                                    subscriptionSixMonthly.price,
                                    lifetime.price,
                                    lifetimeDiscount.price
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                error.postValue(e)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, iap: IAP?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                billingHelper.launchBillingFlow(activity, iap)
            } catch (e: Exception) {
                this@IAPViewModel.setError(e)
            }
        }
    }

    data class IAPPrices(
        val monthly: String,
        val sixMonthly: String,
        val lifetime: String,
        val lifetimeDiscount: String
    )

    data class IAPStatus(
        val subscriptionPurchase: Purchase?,
        val lifetimePurchase: Purchase?
    ) {
        val activeSubscription: Boolean = subscriptionPurchase != null
        val activeLifetime: Boolean = lifetimePurchase != null

        val proVersion: Boolean = activeSubscription || activeLifetime
        val multiPurchase: Boolean = activeSubscription && activeLifetime
    }

    override fun onCleared() {
        val helper = billingHelper
        Timber.i("Terminating connection")
        val billingClient = helper.billingClient
            ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")
        billingClient.endConnection()
    }
}
