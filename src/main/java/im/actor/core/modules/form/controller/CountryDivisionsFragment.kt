/*
 * Lets the user pick a chain of administrative divisions (country, province, township, city or
 * district, village) and returns the chosen ids to the calling activity. The activity intent
 * supplies which levels to show (PARAM_1, parsed into a DivisionDisplayModel) and, optionally, an
 * earlier selection (PARAM_2) that load() restores from DivisionsStorage. Each level's row opens a
 * searchable SpinnerDialog filled by an asynchronous storage query keyed on the parent's id.
 * Picking a new value clears and disables the levels below it and enables the next one. The
 * selected* fields are the state shared by the click handlers, load() and save(); save() checks
 * every shown level and returns the ids as a JSON array under "selected".
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.JsonArray

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.view.searchablespinner.SpinnerDialog

class CountryDivisionsFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    /**
     * Set in onCreate before onCreateView reads it; its flags decide which rows are shown, which
     * queries run and which levels save() requires.
     */
    private lateinit var divisions: DivisionDisplayModel
    private var selectedProvince: DivisionModel? = null
    private var selectedTownShip: DivisionModel? = null
    private var selectedCityOrDistrict: DivisionModel? = null
    private var selectedVillage: DivisionModel? = null
    /**
     * 0 means no country is chosen; save() and load()'s enable check treat 0 as unset.
     */
    private var selectedCountry = 0
    /**
     * True only when districts and villages are used but cities are not; otherwise the village
     * row's visibility follows the type of the chosen city or district.
     */
    private var villageDefaultVisibility = false
    /**
     * Placeholder put back on the city/district row whenever its selection is cleared; it stays
     * empty when neither the city nor the district flag is set.
     */
    private var selectCityOrDistrictDefaultTitle = ""
    private val db = DivisionsStorage.getDatabase()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // PARAM_1 must be present, because the !! throws if the activity was started without it.
        val divisionsJson = requireActivity().intent.getStringExtra("PARAM_1")
        divisions = JsonProcessor.getDivisionsFromDisplay(divisionsJson!!)
        setTitle(R.string.picker_map_activity_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.form_country_division_picker, container, false)

        // Every row starts disabled; a row is enabled later only when its level is in use and its
        // parent is known.
        setEnableStatus(view.findViewById(R.id.formElementCountryValueTV), false)
        setEnableStatus(view.findViewById(R.id.formElementProvinceValueTV), false)
        setEnableStatus(view.findViewById(R.id.formElementTownshipValueTV), false)
        setEnableStatus(view.findViewById(R.id.formElementCityOrDistrictValueTV), false)
        setEnableStatus(view.findViewById(R.id.formElementVillageValueTV), false)

        // Example: with city and district both set, the row asks for a city or a district; with
        // only one set, it names that level.
        selectCityOrDistrictDefaultTitle = when {
            divisions.city && divisions.district -> getString(R.string.form_pick_city_or_district)
            divisions.city -> getString(R.string.form_pick_city)
            divisions.district -> getString(R.string.form_pick_district)
            else -> ""
        }
        view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).text = selectCityOrDistrictDefaultTitle

        // Example: village=true, district=true, city=false gives true; with city=true it gives
        // false, and the row appears only after a district-type item is picked.
        villageDefaultVisibility = divisions.village && divisions.district && !divisions.city

        view.findViewById<AppCompatTextView>(R.id.formElementCountryValueTV).visibility = if (divisions.country) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.formElementCountryValueDivider).visibility = if (divisions.country) View.VISIBLE else View.GONE
        view.findViewById<AppCompatTextView>(R.id.formElementProvinceValueTV).visibility = if (divisions.province) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.formElementProvinceValueDivider).visibility = if (divisions.province) View.VISIBLE else View.GONE
        view.findViewById<AppCompatTextView>(R.id.formElementTownshipValueTV).visibility = if (divisions.township) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.formElementTownshipValueDivider).visibility = if (divisions.township) View.VISIBLE else View.GONE
        view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.formElementCityOrDistrictValueDivider).visibility = if (divisions.city || divisions.district) View.VISIBLE else View.GONE
        view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).visibility = if (villageDefaultVisibility) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.formElementVillageValueDivider).visibility = if (villageDefaultVisibility) View.VISIBLE else View.GONE

        // Starts restoring the PARAM_2 selection; the restore finishes in a promise callback, so
        // it does not hold up the listener setup below.
        load()

        // The country row gets fixed text and a fixed id and is then hidden, so the user never
        // picks a country; selectedCountry becomes the parent for the province query.
        if (divisions.country) {
            val formElementCountryValue = view.findViewById<AppCompatTextView>(R.id.formElementCountryValueTV)
            setEnableStatus(formElementCountryValue, true)
            formElementCountryValue.text = "ایران"
            formElementCountryValue.gone()
            view.findViewById<View>(R.id.formElementCountryValueDivider).gone()
            // Country is fixed; its id in the divisions storage
            selectedCountry = 103
        }

        if (divisions.province) {
            setEnableStatus(view.findViewById(R.id.formElementProvinceValueTV), true)
            view.findViewById<AppCompatTextView>(R.id.formElementProvinceValueTV).setOnClickListener {
                // Loads level-2 children of selectedCountry; with the country level off, that
                // value stays 0 unless load() set it.
                db.getDivisions(selectedCountry, 2).then { it ->
                    SpinnerDialog(requireActivity(), it, getString(R.string.form_pick_province), false, true, null,
                            onItemSelected = { divisionModel ->
                                if (selectedProvince == null || selectedProvince!!.id != divisionModel.id) {
                                    // Only a different province resets the rows below, so picking
                                    // the same id again keeps township, city/district and village.
                                    // The township row is enabled with its placeholder, while
                                    // city/district and village stay disabled until a township is
                                    // chosen.
                                    view.findViewById<AppCompatTextView>(R.id.formElementTownshipValueTV).text = getString(R.string.form_pick_township)
                                    setEnableStatus(view.findViewById(R.id.formElementTownshipValueTV), true)
                                    selectedTownShip = null
                                    view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).text = selectCityOrDistrictDefaultTitle
                                    setEnableStatus(view.findViewById(R.id.formElementCityOrDistrictValueTV), false)
                                    selectedCityOrDistrict = null
                                    view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).text = getString(R.string.form_pick_village)
                                    setEnableStatus(view.findViewById(R.id.formElementVillageValueTV), false)
                                    selectedVillage = null
                                    // The district that may have revealed the village row is now
                                    // cleared, so the row returns to its default visibility.
                                    setVillageVisibility(villageDefaultVisibility)
                                    view.findViewById<AppCompatTextView>(R.id.formElementProvinceValueTV).text = divisionModel.title
                                    selectedProvince = divisionModel
                                }
                            }).showSpinnerDialog()
                }
            }
        }

        if (divisions.township)
            view.findViewById<AppCompatTextView>(R.id.formElementTownshipValueTV).setOnClickListener {
                // Queries level 3 under the chosen province; this row is only enabled once
                // selectedProvince has been set by the province dialog or by load().
                db.getDivisions(selectedProvince!!.id, 3).then { it ->
                    SpinnerDialog(requireActivity(), it, getString(R.string.form_pick_township), false, true, null,
                            onItemSelected = { divisionModel ->
                                if (selectedTownShip == null || selectedTownShip!!.id != divisionModel.id) {
                                    // Same reset pattern one level lower: a new township clears
                                    // city/district and village and enables only the city/district
                                    // row.
                                    view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).text = selectCityOrDistrictDefaultTitle
                                    setEnableStatus(view.findViewById(R.id.formElementCityOrDistrictValueTV), true)
                                    selectedCityOrDistrict = null
                                    view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).text = getString(R.string.form_pick_village)
                                    setEnableStatus(view.findViewById(R.id.formElementVillageValueTV), false)
                                    selectedVillage = null
                                    setVillageVisibility(villageDefaultVisibility)
                                    view.findViewById<AppCompatTextView>(R.id.formElementTownshipValueTV).text = divisionModel.title
                                    selectedTownShip = divisionModel
                                }
                            }).showSpinnerDialog()
                }
            }

        if (divisions.city || divisions.district)
            view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).setOnClickListener {
                // With both flags set, every child of the township is listed whatever its type, so
                // the list can mix cities and districts; city alone asks for type 5, otherwise
                // type 4.
                val promise = when {
                    divisions.city && divisions.district -> db.getDivisionsByParent(selectedTownShip!!.id)
                    divisions.city -> db.getDivisions(selectedTownShip!!.id, 5)
                    else -> db.getDivisions(selectedTownShip!!.id, 4)
                }
                promise.then { it ->
                    SpinnerDialog(requireActivity(), it, selectCityOrDistrictDefaultTitle, false, true, null,
                            onItemSelected = { divisionModel ->
                                if (selectedCityOrDistrict == null || selectedCityOrDistrict!!.id != divisionModel.id) {
                                    view.findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).text = divisionModel.title
                                    selectedCityOrDistrict = divisionModel
                                    view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).text = getString(R.string.form_pick_village)
                                    setEnableStatus(view.findViewById(R.id.formElementVillageValueTV), true)
                                    selectedVillage = null
                                    // The village row shows only when villages are in use and the
                                    // pick is a district (type 4); picking a city hides it again.
                                    setVillageVisibility(divisions.village && divisionModel.type == 4)
                                }
                            }).showSpinnerDialog()
                }
            }

        if (divisions.village)
            view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).setOnClickListener {
                // Villages are only queried under a district; for a city, a tap does nothing.
                if (selectedCityOrDistrict!!.type == 4)
                    db.getDivisions(selectedCityOrDistrict!!.id, 6).then { it ->
                        SpinnerDialog(requireActivity(), it, getString(R.string.form_pick_village), false, true, null,
                                onItemSelected = { divisionModel ->
                                    view.findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).text = divisionModel.title
                                    selectedVillage = divisionModel
                                }).showSpinnerDialog()
                    }
            }

        return view
    }

    /**
     * requireView() throws until onCreateView has returned, so this is only called from click
     * handlers and from load()'s callback.
     */
    fun setVillageVisibility(isVisible: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).visibility = if (isVisible) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.formElementVillageValueDivider).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null or blank PARAM_2 skips the restore, leaving every row as onCreateView set it;
     * otherwise the string goes unchanged to getDivisions(String).
     */
    private fun load() {
        val selected = requireActivity().intent.getStringExtra("PARAM_2")
        if (!selected.isNullOrBlank()) {
            DivisionsStorage.getDatabase().getDivisions(selected).then { list ->
                if (view == null) return@then
                // Each returned item fills the row for its type when that level is shown; a later
                // item of the same type overwrites an earlier one.
                list.forEach { divisionsModel ->
                    // Types: 1 country, 2 province, 3 township, 4 district, 5 city, 6 village
                    when (divisionsModel.type) {
                        1 -> {
                            if (divisions.country) {
                                requireView().findViewById<AppCompatTextView>(R.id.formElementCountryValueTV).text = divisionsModel.title
                                selectedCountry = divisionsModel.id
                            }
                        }
                        2 -> {
                            if (divisions.province) {
                                requireView().findViewById<AppCompatTextView>(R.id.formElementProvinceValueTV).text = divisionsModel.title
                                selectedProvince = divisionsModel
                            }
                        }
                        3 -> {
                            if (divisions.township) {
                                requireView().findViewById<AppCompatTextView>(R.id.formElementTownshipValueTV).text = divisionsModel.title
                                selectedTownShip = divisionsModel
                        }
                        }
                        4, 5 -> {
                            if (divisions.city || divisions.district) {
                                requireView().findViewById<AppCompatTextView>(R.id.formElementCityOrDistrictValueTV).text = divisionsModel.title
                                selectedCityOrDistrict = divisionsModel
                        }
                        }
                        6 -> {
                            if (divisions.village) {
                                requireView().findViewById<AppCompatTextView>(R.id.formElementVillageValueTV).text = divisionsModel.title
                                selectedVillage = divisionsModel
                    }
                        }
                    }
                }
                // Each row is enabled only if its parent is known; province needs a country id
                // only when the country level is used. Example: a restored province and township
                // enable the township and city/district rows and leave village disabled.
                setEnableStatus(requireView().findViewById(R.id.formElementProvinceValueTV), !divisions.country || selectedCountry != 0)
                setEnableStatus(requireView().findViewById(R.id.formElementTownshipValueTV), selectedProvince != null)
                setEnableStatus(requireView().findViewById(R.id.formElementCityOrDistrictValueTV), selectedTownShip != null)
                setEnableStatus(requireView().findViewById(R.id.formElementVillageValueTV), selectedCityOrDistrict != null)
                // && binds tighter than ||, so the row shows by default or when villages are used
                // and the restored city/district is a district.
                setVillageVisibility(villageDefaultVisibility || divisions.village && selectedCityOrDistrict?.type == 4)
            }
        }
    }

    /**
     * Besides enabling, switches the text between the primary and secondary style colours, so
     * disabled rows look dimmed.
     */
    fun setEnableStatus(text: AppCompatTextView, status: Boolean) {
        text.isEnabled = status
        text.setTextColor(if (status) ActorStyle.getTextPrimaryColor(text.context)
        else ActorStyle.getTextSecondaryColor(text.context))
    }

    /**
     * Hides delete and edit from the shared entity form menu; next is handled in
     * onOptionsItemSelected and leads to save().
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * next consumes the event and returns true; any other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                save()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Checks the shown levels top-down; the first missing one shows a toast and aborts without a
     * result. Otherwise ids are added in hierarchy order, e.g. country, province, township and
     * district plus a village give [103,11,42,77,901].
     */
    private fun save() {

        val array = JsonArray()

        if (divisions.country)
            if (selectedCountry == 0) {
                toast(R.string.form_invalid)
                return
            } else
                array.add( selectedCountry)
        if (divisions.province)
            if (selectedProvince == null) {
                toast(R.string.form_invalid)
                return
            } else
                array.add( selectedProvince!!.id)

        if (divisions.township)
            if (selectedTownShip == null) {
                toast(R.string.form_invalid)
                return
            } else
                array.add( selectedTownShip!!.id)
        if (divisions.city || divisions.district)
            if (selectedCityOrDistrict == null) {
                toast(R.string.form_invalid)
                return
            } else
                array.add(selectedCityOrDistrict!!.id)
        // A village is required only when the chosen city/district is a district, which matches
        // when the village row is shown.
        if (divisions.village && selectedCityOrDistrict!!.type == 4)
            if (selectedVillage == null) {
                toast(R.string.form_invalid)
                return
            } else
                array.add( selectedVillage!!.id)


        // The JSON string goes back under "selected" with RESULT_OK; on a failed check the
        // activity stays open and no result is set.
        val intent = Intent()
        intent.putExtra("selected", array.toString())
        requireActivity().setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

}
