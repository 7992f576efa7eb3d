/*
 * Lets the user pick a country and then a city, and lists the center addresses found there. The
 * countries come from a bundled JSON asset that Gson parses into centerLocators. Picking a country
 * stores its id in countryId and calls loadCities. The Retrofit callback of loadCities fills the
 * city spinner and attaches a listener that stores selectedCity and calls loadAddresses, which
 * binds the returned addresses to the RecyclerView. So countryId must be set before loadCities
 * runs, and selectedCity before loadAddresses runs. Each step first checks connectivity; when
 * offline it shows parentLayout, whose button either retries that step or opens the Wi-Fi
 * settings.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AddressAdapter;
import app.adapters.CenterLocatorAdapter;
import app.adapters.StringSpinnerAdapter;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.AddressClass;
import com.ixriren.demo.model.AddressDatum;
import com.ixriren.demo.model.CityClass;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.ModelCenterLocator;

import com.google.gson.reflect.TypeToken;
import api.ApiClient;
import app.util.ContextLocaleWrapper;
import app.util.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CenterLocatorActivity extends AppCompatActivity {

    private Spinner countrySpinner, citySpinner;
    private RecyclerView recyclerView;
    /**
     * Retry panel that holds turnOnInternetButton; it is shown while offline and hidden again once
     * a request can be made.
     */
    private LinearLayout parentLayout;
    private Context appContext;
    private ProgressBar progressBar;
    private Button turnOnInternetButton;

    /**
     * Countries parsed from the asset; spinner positions index this list directly, and position 0
     * is treated as no country chosen.
     */
    private ArrayList<ModelCenterLocator> centerLocators;
    /**
     * Kept as a string but parsed with Integer.parseInt by both request methods, so it must hold a
     * decimal integer or those methods throw NumberFormatException.
     */
    private String countryId;

    /**
     * Cities from the latest successful city response; city spinner positions index this list.
     */
    private List<String> cities;
    /**
     * City sent with the address request; it is set by the city spinner listener before
     * loadAddresses runs.
     */
    private String selectedCity;

    /**
     * Binds the views, loads a banner ad, parses the country asset and wires the country spinner,
     * whose selections start the chain of requests.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_locator);
        // The connectivity checks, toasts and adapters inside the callbacks all use this
        // application context.
        appContext = getApplicationContext();

        countrySpinner = findViewById(R.id.spinnerCountry);
        citySpinner = findViewById(R.id.spinnerCity);
        recyclerView = findViewById(R.id.recyclerCenterLocator);
        parentLayout = findViewById(R.id.parentLayout);
        progressBar = findViewById(R.id.progressBar);
        turnOnInternetButton = findViewById(R.id.turn_on_internet);

        getSupportActionBar().setTitle(R.string.center_lacator);
        // The Up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails and made visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // readCountryJson returns null on an I/O error, and Gson's fromJson then returns null,
        // leaving centerLocators null.
        String countriesJson = readCountryJson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ModelCenterLocator objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ModelCenterLocator>>() {
        }.getType();
        centerLocators = new Gson().fromJson(countriesJson, type);
        citySpinner.setVisibility(View.GONE);
        CenterLocatorAdapter adapter = new CenterLocatorAdapter(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, centerLocators);

        citySpinner.setVisibility(View.GONE);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // countryId is stored before any branch, so both the request and any later retry
                // use the country just picked.
                ModelCenterLocator centerLocator = centerLocators.get(position);
                countryId = centerLocator.getId();
                if (InternetConnection.checkConnection(appContext)) {
                    // Position 0 is not a real country: the city spinner and the address list are
                    // hidden and no request is made.
                    if (position == 0) {
                        citySpinner.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);

                    } else {
                        // loadCities is asynchronous, so the city spinner is made visible now but
                        // only gets its items when the response arrives.
                        loadCities();
                        parentLayout.setVisibility(View.INVISIBLE);
                        citySpinner.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Offline: every selection control is hidden and only the retry panel stays on
                    // screen.
                    countrySpinner.setVisibility(View.INVISIBLE);
                    citySpinner.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    parentLayout.setVisibility(View.VISIBLE);
                    turnOnInternetButton.setText(getString(R.string.turn_on_internet));
                    // Each offline selection replaces the button's listener, so the button retries
                    // the most recent choice.
                    turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            turnOnInternetButton.setText(getString(R.string.try_again));
                            // Back online, this restores the country spinner and handles the
                            // chosen country again, which requests its cities.
                            if (InternetConnection.checkConnection(appContext)) {
                                    countrySpinner.setVisibility(View.VISIBLE);
                                    // The method ignores its view argument, so the currently
                                    // selected row is passed along with the captured position and
                                    // id.
                                    onItemSelected(parent, parent.getSelectedView(), position, id);
                                    parentLayout.setVisibility(View.INVISIBLE);
                            } else {
                                // Still offline: opens the system Wi-Fi settings and keeps the
                                // panel up so the user can press again on return.
                                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                parentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Requests the cities of countryId and, on success, fills the city spinner and attaches the
     * listener that drives loadAddresses. The progress bar shows while the call is pending and is
     * hidden on success, error status and failure alike.
     */
    private void loadCities()
    {
        if (InternetConnection.checkConnection(appContext)) {
            progressBar.setVisibility(View.VISIBLE);
            // On Android, Retrofit's enqueue runs the call in the background and delivers
            // onResponse and onFailure on the main thread, so the callbacks can change views
            // directly.
            ApiClient
                    .getService()
                    .dataCity("cityList", Integer.parseInt(countryId))
                    .enqueue(new Callback<CityClass>() {
                        @Override
                        public void onResponse(Call<CityClass> call, Response<CityClass> response) {
                            progressBar.setVisibility(View.INVISIBLE);
                            // A non-2xx status only shows a toast; the spinner and list keep
                            // whatever they showed before.
                            if (response.isSuccessful()) {
                                CityClass cityClass = response.body();
                                // With a total count of zero, the previous country's cities and
                                // addresses are cleared.
                                if (cityClass.getResponse().getTotalCount() > 0) {
                                    // Only the first data entry is used.
                                    cities = cityClass.getResponse().getData().get(0).getCities();
                                    // A new adapter is built for each response, so the previous
                                    // country's cities are replaced rather than appended.
                                    StringSpinnerAdapter adapter = new StringSpinnerAdapter(appContext, R.layout.spinner_layout, cities);
                                    citySpinner.setAdapter(adapter);
                                    citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // selectedCity is stored before the connectivity check
                                            // so that the retry button's loadAddresses call sends
                                            // this city.
                                            selectedCity = cities.get(i);

                                            if (InternetConnection.checkConnection(appContext)) {
                                                loadAddresses();
                                                parentLayout.setVisibility(View.INVISIBLE);
                                                citySpinner.setVisibility(View.VISIBLE);
                                            } else {
                                                // Offline: unlike the country listener's offline
                                                // branch, the country spinner stays visible here.
                                                citySpinner.setVisibility(View.INVISIBLE);
                                                recyclerView.setVisibility(View.INVISIBLE);
                                                progressBar.setVisibility(View.INVISIBLE);
                                                parentLayout.setVisibility(View.VISIBLE);
                                                turnOnInternetButton.setText(getString(R.string.turn_on_internet));
                                                // Retrying with connectivity back loads the
                                                // addresses of the city stored above and hides the
                                                // panel.
                                                turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        turnOnInternetButton.setText(getString(R.string.try_again));
                                                        if (InternetConnection.checkConnection(appContext)) {
                                                            loadAddresses();
                                                            citySpinner.setVisibility(View.VISIBLE);
                                                            parentLayout.setVisibility(View.INVISIBLE);
                                                        } else {
                                                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                                            parentLayout.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else {
                                    // Only the spinner's adapter is cleared; the cities field
                                    // keeps its previous list.
                                    citySpinner.setAdapter(null);
                                    recyclerView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // An error status from the city endpoint is reported with the same
                                // message as a network failure.
                                ToastHelper.showToast(appContext, getString(R.string.data_not_available));
                            }
                        }

                        @Override
                        public void onFailure(Call<CityClass> call, Throwable t) {
                            // The progress bar is hidden here too, so it does not keep spinning
                            // after a failed call.
                            progressBar.setVisibility(View.INVISIBLE);
                            ToastHelper.showToast(appContext, getString(R.string.data_not_available));
                        }
                    });
        } else {
            // Offline before any request: the panel's button reruns loadCities, which again uses
            // the current countryId.
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            turnOnInternetButton.setText(getString(R.string.turn_on_internet));
            turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    turnOnInternetButton.setText(getString(R.string.try_again));
                    if (InternetConnection.checkConnection(appContext)) {
                            loadCities();
                            parentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }


    /**
     * Requests the addresses for countryId and selectedCity and binds them to the list. Unlike
     * loadCities, it leaves the progress bar unchanged while the call runs.
     */
    private void loadAddresses() {
        if (InternetConnection.checkConnection(appContext)) {
            {
                // For countryId "12" the integer 12 is sent, together with the city name exactly
                // as it appeared in the spinner.
                ApiClient
                        .getService()
                        .dataAddress("addressList", Integer.parseInt(countryId), selectedCity)
                        .enqueue(new Callback<AddressClass>() {
                            @Override
                            public void onResponse(Call<AddressClass> call, Response<AddressClass> response) {
                                if (response.isSuccessful()) {
                                    AddressClass addressClass = response.body();
                                    // A zero count hides the list, alongside the toast.
                                    if (addressClass.getResponse().getTotalCount() > 0) {
                                        // Each successful response sets a new layout manager and
                                        // adapter, replacing any list already shown.
                                        recyclerView.setVisibility(View.VISIBLE);
                                        List<AddressDatum> addresses = addressClass.getResponse().getData();
                                        AddressAdapter adapter = new AddressAdapter(appContext, addresses);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        // An empty result uses the generic error message rather
                                        // than the data-not-available one.
                                        recyclerView.setVisibility(View.INVISIBLE);
                                        ToastHelper.showToast(appContext, getString(R.string.string_some_went_wrong));
                                    }
                                } else {
                                    // An error status is reported with the data-not-available
                                    // message, and the list is left as it was.
                                    ToastHelper.showToast(appContext, getString(R.string.data_not_available));
                                }
                            }

                            @Override
                            public void onFailure(Call<AddressClass> call, Throwable t) {
                                // Network or parsing failures leave the list unchanged and only
                                // show a toast.
                                ToastHelper.showToast(appContext, getString(R.string.string_some_went_wrong));
                            }
                        });
            }
        } else {
            // Offline: hides the progress bar, shows the retry panel and points its button at
            // loadAddresses, which reuses the stored country and city.
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            turnOnInternetButton.setText(getString(R.string.turn_on_internet));
            turnOnInternetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    turnOnInternetButton.setText(getString(R.string.try_again));
                    if (InternetConnection.checkConnection(appContext)) {
                            loadAddresses();
                            parentLayout.setVisibility(View.INVISIBLE);
                        } else {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                            parentLayout.setVisibility(View.VISIBLE);
                        }
                }
            });
        }

    }

    /**
     * Reads the whole country.json asset into one buffer sized by available() and decodes it as
     * UTF-8. Returns null when opening or reading the asset throws an IOException.
     */
    private String readCountryJson() {
        String json = null;
        try {
            InputStream inputStream = appContext.getAssets().open("country.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Every base context is passed through ContextLocaleWrapper.wrap first, so the resources and
     * strings this activity reads come from the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(
                ContextLocaleWrapper.wrap(base));
    }

    /**
     * The Up arrow finishes the activity. Returning true reports every item as handled, including
     * items other than home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;

    }
}
