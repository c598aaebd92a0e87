/*
 * Shows one exam question and collects, restores and saves the student's answer to it.
 * onCreateView reads the question id from the arguments, loads the question, shows any attached
 * photo, video, audio or file, and sets up the input for one of four q_type values: text, choice,
 * numeric or file. Each onResume reloads the question and the submission, then puts any saved
 * answer back into the controls. The host calls submitAnswer, which passes the value to
 * addOrUpdateAnswer; that method edits the submission's answer list, uploads a newly picked file
 * first, and hands off to submit, which saves the submission and reports back through
 * submitCallback. Picking a file may first go through a permission disclosure screen; the chosen
 * Uri is kept in uri, and the answer button's tag records whether a file is attached.
 */
package im.actor.core.modules.education.controller.exam

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswerChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.MediaViewFlexible
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.util.FileTypes
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import java.io.File
import java.util.Date
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExamAnswerItemFragment : EntityFragment<EducationModule>(
  ActorSDKMessenger.messenger().educationModule,
  false
) {
  /**
   * Set in the onCreateView coroutine and again on each resume; calling submitAnswer before either
   * has run throws UninitializedPropertyAccessException.
   */
  private lateinit var currentQuestion: EduExamQuestionModel
  /**
   * 0 means the "PARAM_3" argument was missing.
   */
  private var questionId: Long = 0
  /**
   * Assigned only in the onResume coroutine; addOrUpdateAnswer reads it, so a submit before the
   * first resume finishes cannot work.
   */
  private lateinit var submission: EduExamSubmissionModel
  /**
   * Set when a choice is tapped or restored from the saved answer; it is only saved when
   * submitAnswer runs.
   */
  var selectedChoiceId: String? = null
  private lateinit var examViewModel: EducationViewModel
  private var adapter: EduExamAnswerChoicesAdapter? = null
  /**
   * Holds the saved answer found for this question on the latest resume.
   */
  private var oldAnswer: EduExamAnswer? = null
  /**
   * The file picked in this fragment; set back to null when the user deletes the attachment.
   */
  private var uri: Uri? = null
  /**
   * Set when the picker returns a file and cleared only after a successful save, so an existing
   * answer's file is uploaded again only when a new one was picked.
   */
  private var isFileChanged = false
  /**
   * Kept so each resume can cancel the previous load, and so onDestroyView can stop it before
   * requireView would fail.
   */
  private var resumeJob: Job? = null

  /**
   * Called after a successful save, or at once when the answer is unchanged and the exam is not
   * being finished.
   */
  var submitCallback: ((goNext: Boolean, isFinish: Boolean) -> Unit)? = null
  /**
   * Called after onResume has restored the saved answer, including when none exists.
   */
  var choiceAnswerLoadedCallback: (() -> Unit)? = null
  /**
   * Called at the start of every onResume with this fragment, so the host can track which page is
   * showing.
   */
  var currentFragmentCallback: ((currentFragment: ExamAnswerItemFragment) -> Unit)? = null
  /**
   * Registered when the fragment is constructed, because registerForActivityResult must be called
   * before the fragment is started.
   */
  private val permissionLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
      onPermissionResult(activityResult)
    }

  /**
   * The picker opens only when the disclosure screen returns RESULT_OK with a non-empty
   * GRANTED_PERMISSIONS array; a cancel, a missing extra or an empty array does nothing.
   */
  private fun onPermissionResult(activityResult: ActivityResult) {
    val granted = if (activityResult.resultCode == Activity.RESULT_OK) {
      activityResult.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
    } else {
      null
    }
    if (granted?.isNotEmpty() == true) {
      startFilePicker()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.education_exam_answer_item_fragment,
      container,
      false
    )
    questionId = requireArguments().getLong("PARAM_3", 0L)

    // A missing question id closes the host activity.
    if (questionId == 0L) {
      finishActivity()
    }

    examViewModel = ViewModelProvider(this)[EducationViewModel::class.java]

    // Tied to the view lifecycle, so this load is cancelled if the view is destroyed first.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      val cq = examViewModel.getExamQuestion(peer, questionId)

      if (cq != null) {
        currentQuestion = cq

        view.findViewById<TextView>(R.id.eduExamAnswerQuestionTV).text =
          currentQuestion.title

        // f_id is a message id in this peer's conversation; the message's content type decides
        // which viewer is shown.
        currentQuestion.f_id?.let { f_id ->

          val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getValue(f_id)

          // A missing message or any other content type leaves every media view hidden.
          when (message?.content) {
            is PhotoContent, is VideoContent -> {
              view.findViewById<MediaViewFlexible>(R.id.eduExamAnswerQuestionMV).apply {
                visible()
                setPhoto(peer, f_id, false, false)
              }
            }
            is DocumentContent -> {

              // A document whose extension makes FileTypes.getType return -1 is played in the
              // AudioView; any other document is shown in the FileView.
              if (FileTypes.getType((message.content as DocumentContent).source.fileExtension) == -1
              ) {
                view.findViewById<AudioView>(R.id.eduExamAnswerQuestionAV).apply {
                  visible()
                  setMusic(
                    this@ExamAnswerItemFragment.peer,
                    f_id,
                    false,
                    "im.actor.sdk.controllers.media.controller.EDU_EXAM_ANSWER",
                    true
                  )
                  staticBackgroundColor = R.color.material_item_background
                }
              } else {
                view.findViewById<FileView>(R.id.eduExamAnswerQuestionFV).apply {
                  visible()
                  setDocument(peer, f_id, false)
                }
              }
            }
          }
        }

        // Each branch hides the controls its type does not use; an unknown q_type leaves them all
        // visible.
        when (currentQuestion.q_type) {
          0 -> { // text answer
            view.findViewById<RecyclerView>(R.id.eduExamAnswerChoicesRV).visibility = View.GONE
            view.findViewById<Button>(R.id.eduExamAnswerBT).visibility = View.GONE
          }
          1 -> { // choice answer
            view.findViewById<TextInputLayout>(R.id.eduExamAnswerIL).visibility =
              View.GONE
            view.findViewById<Button>(R.id.eduExamAnswerBT).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.eduExamAnswerChoicesRV).layoutManager =
              LinearLayoutManager(this@ExamAnswerItemFragment.requireContext())

            // The tap callback only records the choice id; nothing is saved until submitAnswer.
            adapter = EduExamAnswerChoicesAdapter(peer) { item, _ ->
              selectedChoiceId = item.id
            }
            adapter?.setItems(currentQuestion.choices)

            view.findViewById<RecyclerView>(R.id.eduExamAnswerChoicesRV).adapter = adapter
          }
          2 -> { // numeric answer
            view.findViewById<RecyclerView>(R.id.eduExamAnswerChoicesRV).visibility = View.GONE
            view.findViewById<Button>(R.id.eduExamAnswerBT).visibility = View.GONE
            view.findViewById<TextInputEditText>(R.id.eduExamAnswerET).apply {
              // Only the digits 0 to 9 can be typed, so values like "-3" or "2.5" cannot be
              // entered.
              keyListener = DigitsKeyListener.getInstance("0123456789")
            }
          }
          3 -> { // file answer
            view.findViewById<RecyclerView>(R.id.eduExamAnswerChoicesRV).visibility = View.GONE
            view.findViewById<TextInputLayout>(R.id.eduExamAnswerIL).visibility =
              View.GONE
            // The button's tag acts as a flag: null means no file is attached, so a tap opens the
            // picker directly; otherwise a bottom sheet offers delete or change.
            view.findViewById<Button>(R.id.eduExamAnswerBT).setOnClickListener {
              if (view.findViewById<Button>(R.id.eduExamAnswerBT).tag == null) {
                startFilePicker()
              } else {
                val menu = ContextMenu(this@ExamAnswerItemFragment.context)
                menu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.exam_change_file, R.drawable.ic_file)
                menu.showBottomSheet { _, _, _, item ->
                  menu.btmSheetDlg.dismiss()
                  // Item indexes follow the order of the addItem calls: 0 is delete and 1 is
                  // change.
                  when (item.toInt()) {
                    0 -> { //delete file
                      // Only local state is cleared here; the saved f_id is removed at the next
                      // submit, when addOrUpdateAnswer sees a null path and a null tag.
                      uri = null
                      setFileNameToButton(null)
                    }
                    1 -> { //change file
                      startFilePicker()
                    }
                  }
                }
              }
            }
          }
        }
      } else {
        finishActivity()
      }
    }

    return view
  }

  /**
   * Numeric answers are stored in the same "text" field as text answers, choice answers go to
   * "c_id" and file answers go to "f_id" as a local path. An unknown q_type saves nothing and
   * never calls submitCallback.
   */
  fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
    when (currentQuestion.q_type) {
      0 -> {
        addOrUpdateAnswer(
          "text",
          requireView().findViewById<TextInputEditText>(R.id.eduExamAnswerET).text.toString(),
          goNext, isFinish
        )
      }
      1 -> {
        addOrUpdateAnswer(
          "c_id",
          selectedChoiceId,
          goNext, isFinish
        )
      }
      2 -> {
        addOrUpdateAnswer(
          "text",
          requireView().findViewById<TextInputEditText>(R.id.eduExamAnswerET).text.toString(),
          goNext, isFinish
        )
      }
      3 -> {
        // addOrUpdateAnswer treats a null path as meaning no new file was picked.
        addOrUpdateAnswer(
          "f_id",
          FilePath.getRealPath(requireContext(), uri),
          goNext, isFinish
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()

    currentFragmentCallback?.invoke(this)
    // Reloads on every resume, so an answer saved earlier (for example on another page) is shown
    // again. When the question cannot be found, finishActivity is called and this coroutine ends.
    resumeJob?.cancel()
    // GlobalScope is not tied to the lifecycle, which is why this job is cancelled explicitly in
    // onDestroyView.
    resumeJob = GlobalScope.launch(Dispatchers.Main) {
      val cq = examViewModel.getExamQuestion(peer, questionId)
      if (cq != null) {
        currentQuestion = cq
      } else {
        finishActivity()
        return@launch
      }

      // "PARAM_2" carries the submission id.
      submission = examViewModel.getExamSubmission(
        peer,
        requireArguments().getLong("PARAM_2")
      )

      // Answers are matched by the question's randomId, not by the questionId argument.
      submission.answers.firstOrNull {
        it.q_id == currentQuestion.randomId
      }?.let { answer ->
        oldAnswer = answer
        when (currentQuestion.q_type) {
          0 -> {
            requireView().findViewById<TextInputEditText>(R.id.eduExamAnswerET).setText(
              answer.text
            )
          }
          1 -> {
            selectedChoiceId = answer.c_id
            adapter?.setSelectedId(selectedChoiceId)
          }
          2 -> {
            requireView().findViewById<TextInputEditText>(R.id.eduExamAnswerET).setText(
              answer.text
            )
          }
          3 -> {
            // A file picked here but not yet saved takes priority over the saved attachment, so
            // the new name stays visible when the fragment resumes after the picker.
            if (uri != null) {
              setFileNameToButton(
                FilePath.getRealFileName(
                  requireContext(),
                  uri!!
                )
              )
            } else if (answer.f_id != null) {
              // The saved file name comes from the conversation message's DocumentContent; any
              // other content gives null, so the button shows the hint.
              setFileNameToButton(
                (ActorSDKMessenger.messenger().moduleContext.messagesModule
                  .getConversationEngine(peer)
                  .getValue(answer.f_id!!).content as? DocumentContent)?.name
              )
            }
          }
        }
      }

      choiceAnswerLoadedCallback?.invoke()
    }
  }

  /**
   * Cancelling here stops the resume coroutine from calling requireView after the view is gone.
   */
  override fun onDestroyView() {
    resumeJob?.cancel()
    resumeJob = null
    super.onDestroyView()
  }

  private fun setFileNameToButton(realFileName: String?) {
    // A blank name or the literal text "null" (in any case) counts as no file: the tag is cleared
    // and the hint is shown, so the next tap opens the picker.
    if (!realFileName.isNullOrBlank() && !realFileName.equals("null", true)) {
      requireView().findViewById<Button>(R.id.eduExamAnswerBT).tag = realFileName
      requireView().findViewById<Button>(R.id.eduExamAnswerBT).text = realFileName
    } else {
      requireView().findViewById<Button>(R.id.eduExamAnswerBT).tag = null
      requireView().findViewById<Button>(R.id.eduExamAnswerBT).text =
        getString(R.string.exam_question_attach_file_hint)
    }
  }

  private fun addOrUpdateAnswer(
    type: String,
    answer: String?,
    gotoNext: Boolean,
    isFinish: Boolean
  ) {
    // While connecting, the method returns early with a toast and never calls submitCallback, so
    // the host does not move on.
    if (GlobalUtils.isConnecting()) {
      toast(R.string.error_connection)
      return
    }
    val q_id = currentQuestion.randomId
    GlobalScope.launch(Dispatchers.Main) {
      val answers = submission.answers

      // Stays true only when an existing answer is found with the same value; submit then skips
      // the server call. Example: saved text "12", new text "12" gives true; "13" gives false.
      var isTheSame = true

      answers.firstOrNull {
        it.q_id == q_id
      }?.let { question ->
        when (type) {
          "c_id" -> {
            isTheSame = question.c_id == answer
            question.c_id = answer
          }
          "text" -> {
            isTheSame = question.text == answer
            question.text = answer
          }
          "f_id" -> {
            // A null path clears the saved attachment only if the user deleted the file (tag is
            // null); if the button still shows the saved name, the answer counts as unchanged.
            if (answer == null) {
              if (requireView().findViewById<Button>(R.id.eduExamAnswerBT).tag == null &&
                question.f_id != null
              ) {
                question.f_id = null
                isTheSame = false
              }
            } else {
              // With a non-null path but no new pick, the existing f_id is kept and isTheSame
              // stays true.
              if (isFileChanged) {
                isTheSame = false
                // The upload resolves with the new message id, which becomes the answer's f_id.
                // submit runs inside then, and return@launch stops the submit at the end from
                // running a second time.
                upload(
                  answer,
                  submission.randomId
                ).then {
                  question.f_id = it
                  submit(
                    answers,
                    submission,
                    gotoNext,
                    isFinish,
                    false
                  )
                }
                return@launch
              }
            }
          }
        }
      } ?: run {
        // With no saved answer for this question, a new entry is always added and always saved.
        isTheSame = false
        when (type) {
          "c_id" -> {
            answers.add(
              EduExamAnswer(
                q_id = q_id,
                c_id = answer
              )
            )
          }
          "text" -> {
            answers.add(
              EduExamAnswer(
                q_id = q_id,
                text = answer
              )
            )
          }
          "f_id" -> {
            if (answer != null) {
              upload(answer, submission.randomId).then {
                answers.add(
                  EduExamAnswer(
                    q_id = q_id,
                    f_id = it
                  )
                )
                // isTheSame is already false on this path, so the submission is always saved.
                submit(answers, submission, gotoNext, isFinish, isTheSame)
              }
              return@launch
            } else {
              // Without a file, the question still gets an entry whose f_id is null.
              answers.add(
                EduExamAnswer(q_id = q_id, f_id = null)
              )
            }
          }
        }
      }

      submit(answers, submission, gotoNext, isFinish, isTheSame)
    }
  }

  private fun submit(
    answers: ArrayList<EduExamAnswer>,
    submission: EduExamSubmissionModel,
    gotoNext: Boolean,
    isFinish: Boolean,
    isSameAnswer: Boolean
  ) {

    // The edited answer list is stored back on the submission before any save.
    submission.answers = answers

    // Finishing marks the submission with status 1 and the current time in milliseconds as its end
    // time.
    if (isFinish) {
      submission.status = 1
      submission.endTime = Date().time //set end time
    }

    // An unchanged answer skips the server only when not finishing; finishing always saves, so the
    // status and end time are stored.
    if (!isFinish && isSameAnswer) {
      submitCallback?.invoke(
        gotoNext,
        isFinish
      )
    } else {
      execute(
        module.updateExamSubmissionPromise(
          peer,
          submission,
          true
        )
      ).then {
        submitCallback?.invoke(
          gotoNext,
          isFinish
        )
        // Reset only after a successful save; if the save fails, the next submit uploads the file
        // again.
        isFileChanged = false
      }
    }
  }

  private fun startFilePicker() {
    // Without the storage permission, a disclosure screen is launched instead, and its result
    // reaches onPermissionResult.
    if (ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).let {
        permissionLauncher.launch(
          PermissionDisclosureActivity.launch(
            requireContext(),
            it,
            it,
            it
          )
        )
      }
    } else {
      //Pick file
      Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "*/*"
        // The result comes back through onActivityResult with the PICK_FILE request code.
        @Suppress("Deprecation")
        startActivityForResult(this, PICK_FILE)
      }
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled picks and other request codes are ignored, as is a null result intent.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        PICK_FILE -> {
          data?.let {
            // Makes the next submit upload the file even when this question already has a saved
            // answer.
            isFileChanged = true
            uri = it.data
            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
          }
        }
      }
    }
  }

  /**
   * Resolves with the new message id only after the upload reports onUploaded. The file is sent to
   * this peer as a document whose parent id is the submission's randomId, with an "attachment"
   * value of "file". A missing file fails the promise with NoSuchFileException, so no then-block
   * runs and submitCallback is not called.
   */
  private fun upload(
    fileAddress: String,
    parentId: Long
  ): Promise<Long> {
    return execute(Promise<Long> { resolver ->

      val file = File(fileAddress)
      if (file.exists()) {
        // The same rid is the key for the upload callback and the message id returned as f_id.
        val rid = RandomUtils.nextRid()

        // Bind uploading file
        ActorSDKMessenger.messenger().bindRawUploadFile(
          rid,
          object : UploadFileCallback {
            override fun onUploaded() {
              resolver.tryResult(rid)
            }

            override fun onNotUploading() {
            }

            override fun onUploading(progress: Float) {
            }
          }
        )

        // Sending document
        val docAttributes = ArrayList<ApiMapValueItem>()
        docAttributes.add(
          ApiMapValueItem(
            "attachment",
            ApiStringValue("file")
          )
        )
        ActorSDKMessenger.messenger().sendDocument(
          peer,
          fileAddress,
          rid,
          parentId,
          ApiMapValue(docAttributes),
          null,
          null
        )
      } else {
        resolver.tryError(NoSuchFileException(file = file))
      }
    })
  }

  companion object {
    /**
     * Matched in onActivityResult to recognise results from the file picker.
     */
    private const val PICK_FILE = 0x02
  }
}
