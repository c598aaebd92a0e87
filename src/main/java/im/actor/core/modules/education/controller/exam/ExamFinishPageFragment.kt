/*
 * Shows the closing page of an exam, with an OK button that closes the screen and the finish-page
 * description and picture taken from the exam item. The exam id comes from the PARAM_1 extra, and
 * the item is fetched through EducationViewModel in a main-thread coroutine. Its ext JSON is
 * parsed into Exam.Ext, and that object's finish_page JSON string is parsed into Exam.ExamPage.
 * The loading job is kept so it can be cancelled when the view is destroyed.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.PhotoView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExamFinishPageFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * GlobalScope is not bound to the fragment lifecycle, so this handle is how the load gets
     * stopped.
     */
    private var examJob: Job? = null

    init {
        setTitle(R.string.exam_finish_page)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.education_exam_home_fragment, container, false)
        // The exam start layout is reused, with its start button relabelled to OK and made to
        // close the screen.
        res.findViewById<Button>(R.id.eduExamStartBT).text = getString(R.string.ok)
        res.findViewById<Button>(R.id.eduExamStartBT).setOnClickListener {
            finishActivity()
        }

        val examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        // 0 is the getLongExtra default, so it means no exam id was passed.
        if (examId == 0L) {
            finishActivity()
        }
        val eVm = ViewModelProvider(this).get(EducationViewModel::class.java)
        // Cancels a load started for an earlier view so it cannot write into views that are no
        // longer shown.
        examJob?.cancel()
        examJob = GlobalScope.launch(Dispatchers.Main) {
            // A null item closes the screen and ends the coroutine before any parsing.
            val eItemJ = eVm.getItem(peer, examId)
                    ?: run {
                        finishActivity()
                        return@launch
                    }
            val eItem = Gson().fromJson(eItemJ.ext, Exam.Ext::class.java)
            eItem.finish_page?.let {
                // finish_page is itself a JSON string, so it is parsed a second time into the page
                // object.
                val finishPage = Gson().fromJson(eItem.finish_page, Exam.ExamPage::class.java)
                res.findViewById<TextView>(R.id.eduExamStartDescTV).text = finishPage.desc

                // Without a file id the picture view is hidden instead of bound.
                finishPage.f_id?.let {
                    res.findViewById<PhotoView>(R.id.eduExamStartPV).bind(peer, it)
                } ?: run {
                    res.findViewById<PhotoView>(R.id.eduExamStartPV).visibility = View.GONE
                }

            } ?: run {
                // With no finish page, both description and picture are hidden, leaving only the
                // OK button.
                res.findViewById<TextView>(R.id.eduExamStartDescTV).visibility = View.GONE
                res.findViewById<PhotoView>(R.id.eduExamStartPV).visibility = View.GONE
            }

        }

        return res

    }

    override fun onDestroyView() {
        // Cancelling here keeps the coroutine from touching res after the view is destroyed.
        examJob?.cancel()
        examJob = null
        super.onDestroyView()
    }

}
