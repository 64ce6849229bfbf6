/*
 * Base view model that gives subclasses a Settings instance and an error LiveData, which setError
 * fills from any thread.
 */
package com.syvanor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvanor.Settings;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData<Throwable> error = new MutableLiveData<>();
    public final Settings settings = Settings.INSTANCE;

    public final void setError(Throwable error) {
        // postValue delivers on the main thread; if several errors are posted before delivery,
        // observers see only the last.
        this.error.postValue(error);
    }
}
