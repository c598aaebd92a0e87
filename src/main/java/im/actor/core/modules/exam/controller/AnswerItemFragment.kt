/*
 * Shows one exam question and collects the answer for it. The input offered depends on q_type: a
 * text field, a choice list, a digits-only field or a file button. onResume loads the submission
 * and restores any stored answer for the question. The host calls submitAnswer, which reads the
 * current input into addOrUpdateAnswer. That method changes the submission's answersList in place
 * and uploads a picked file first when needed. Then submit either saves through
 * module.updateSubmission or skips the save when nothing changed, and fires submitCallback either
 * way. Because submission is lateinit, onResume's load must finish before submitAnswer runs.
 */
package im.actor.core.modules.exam.controller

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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.view.adapter.AnswerChoicesAdapter
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.util.FileTypes
import im.actor.sdk.databinding.ExamAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class AnswerItemFragment :
    EntityFragment<ExamModule>(messenger().examModule, false) {
    /**
     * Invoked with this fragment on every onResume once the question is set up, so the host learns
     * which page is now showing.
     */
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null
    /**
     * Set by a tap in the choice list or by the stored answer, and sent as c_id for choice
     * questions.
     */
    private var selectedChoiceId: String? = null
    /**
     * Created only for q_type 1; for other types it stays null and the adapter calls below do
     * nothing.
     */
    private var adapter: AnswerChoicesAdapter? = null
    private var questionId: String? = null
    private var oldAnswer: Answer? = null
    private var _binding: ExamAnswerItemFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * Receives the same goNext/isFinish that were passed in, after the save completes or is
     * skipped.
     */
    var submitCallback: ((goNext: Boolean, isFinish: Boolean) -> Unit)? = null
    /**
     * Assigned inside onResume's coroutine; addOrUpdateAnswer reads it, so answers can be
     * submitted only after that load.
     */
    private lateinit var submission: SubmissionModel
    private lateinit var currentQuestion: Question
    /**
     * True after a new file is picked and reset after a successful save; it decides whether an
     * existing file answer is uploaded again.
     */
    private var isFileChanged = false
    /**
     * Uri of the file picked on this page; the delete menu clears it.
     */
    private var uri: Uri? = null
    /**
     * Fires after each onResume load, whether or not a stored answer was found.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null

    companion object {
        /**
         * Request code passed to startActivityForResult and matched again in onActivityResult.
         */
        private const val PICK_FILE = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExamAnswerItemFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        questionId = arguments?.getString("PARAM_3")
        // A blank id finishes the activity and stops the setup here, before the non-null assertion
        // below.
        if (questionId.isNullOrBlank()) {
            finishActivity()
            return
        }
        // Both the question id and the question lookup are asserted non-null, so an unknown id
        // throws here.
        currentQuestion = module.getQuestion(peer, questionId!!)!!
        binding.examAnswerQuestionTV.text = currentQuestion.title
        // f_id names a message in the peer's conversation, and the content type picks the media
        // view: photo/video, audio or file; any other content leaves all of them hidden.
        currentQuestion.f_id?.let { fId ->
            val message =
                messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(fId)
            when (val content = message?.content) {
                is PhotoContent, is VideoContent -> {
                    visible(binding.examAnswerQuestionMV)
                    binding.examAnswerQuestionMV.setPhoto(peer, fId, false, false)
                }
                is DocumentContent -> {
                    // An extension for which FileTypes.getType returns -1 goes to the audio view;
                    // every other type gets the generic file view.
                    if (FileTypes.getType(content.source.fileExtension) == -1) {
                        binding.examAnswerQuestionAV.apply {
                            visible(this)
                            setMusic(
                                this@AnswerItemFragment.peer,
                                fId,
                                false,
                                "im.actor.sdk.controllers.media.controller.EXAM_ANSWER",
                                true
                            )
                            staticBackgroundColor = im.actor.sdk.R.color.material_item_background
                        }
                    } else {
                        visible(binding.examAnswerQuestionFV)
                        binding.examAnswerQuestionFV.setDocument(peer, fId, false)
                    }
                }
            }
        }
        // Question types: 0 text, 1 choice, 2 number, 3 file upload
        when (currentQuestion.q_type) {
            // Text question: only the input layout stays visible.
            0 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
            }
            1 -> {
                binding.examAnswerIL.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                binding.examAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())
                // A tap only records the choice id; nothing is saved until submitAnswer runs.
                adapter = AnswerChoicesAdapter(peer) { choice, _ ->
                    selectedChoiceId = choice.id
                }
                adapter?.setItems(currentQuestion.choices)
                binding.examAnswerChoicesRV.adapter = adapter
            }
            2 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerBT.visibility = View.GONE
                // Digits only, so number answers have no sign or decimal point and are still
                // stored as text.
                binding.examAnswerET.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
            3 -> {
                binding.examAnswerChoicesRV.visibility = View.GONE
                binding.examAnswerIL.visibility = View.GONE
                // The button's tag holds the current file name: null means no file, so a tap opens
                // the picker; otherwise a menu offers to delete or change the file.
                binding.examAnswerBT.setOnClickListener {
                    if (binding.examAnswerBT.tag == null) {
                        startFilePicker()
                    } else {
                        val menu = ContextMenu(context)
                        menu.addItem(
                            im.actor.sdk.R.string.exam_delete_file,
                            im.actor.sdk.R.drawable.ic_delete
                        )
                        menu.addItem(
                            im.actor.sdk.R.string.exam_change_file,
                            im.actor.sdk.R.drawable.ic_file
                        )
                        menu.showBottomSheet { _, _, _, id ->
                            menu.btmSheetDlg.dismiss()
                            // Id 0 is handled as delete and 1 as change.
                            when (id.toInt()) {
                                0 -> {
                                    // With uri and tag both null, the next submit sends a null
                                    // path, and addOrUpdateAnswer then clears the stored f_id.
                                    uri = null
                                    setFileNameToButton(null)
                                }
                                1 -> startFilePicker()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Called by the host; each question type maps its input to the key that addOrUpdateAnswer
     * switches on.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean) {
        when (currentQuestion.q_type) {
            0 -> {
                addOrUpdateAnswer("text", binding.examAnswerET.text.toString(), goNext, isFinish)
            }
            1 -> {
                addOrUpdateAnswer("c_id", selectedChoiceId, goNext, isFinish)
            }
            2 -> {
                addOrUpdateAnswer("text", binding.examAnswerET.text.toString(), goNext, isFinish)
            }
            3 -> {
                addOrUpdateAnswer(
                    "f_id",
                    FilePath.getRealPath(requireContext(), uri),
                    goNext,
                    isFinish
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A blank question id finished the activity in init, so there is nothing to load.
        if (!::currentQuestion.isInitialized) return
        currentFragmentCallback?.invoke(this)
        // Runs on the main thread and reloads the submission on every resume, replacing the
        // earlier instance.
        GlobalScope.launch(Dispatchers.Main) {
            submission = module.getSubmission(peer, arguments!!.getLong("PARAM_2"))
            val answersList = submission.answersList
            // Only the first answer whose q_id matches this question restores the inputs.
            answersList.firstOrNull { it.q_id == currentQuestion.id }
                ?.let {
                    oldAnswer = it
                    when (currentQuestion.q_type) {
                        0 -> {
                            binding.examAnswerET.setText(it.text)
                        }
                        1 -> {
                            selectedChoiceId = it.c_id
                            adapter?.setSelectedId(selectedChoiceId)
                        }
                        2 -> {
                            binding.examAnswerET.setText(it.text)
                        }
                        3 -> {
                            // A file picked but not yet saved wins over the stored f_id, so coming
                            // back to the page keeps the new pick on the button.
                            if (uri != null) {
                                setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
                            } else {
                                it.f_id?.let { id ->
                                    val value = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(id)
                                    // The stored f_id is a message id, and its document name
                                    // labels the button; content that is not a document gives
                                    // null, which puts the hint back.
                                    setFileNameToButton((value.content as? DocumentContent)?.name)
                                }
                            }
                        }
                    }
                }
            choiceAnswerLoadedCallback?.invoke()
        }
    }

    private fun setFileNameToButton(name: String?) {
        // A case-insensitive "null" string counts as no file as well, and so does an empty name.
        if (name.isNullOrBlank() || name.equals("null", true)) {
            binding.examAnswerBT.tag = null
            binding.examAnswerBT.text = getString(im.actor.sdk.R.string.exam_question_attach_file_hint)
        } else {
            // The tag doubles as the "file attached" flag read by the click listener and by
            // addOrUpdateAnswer.
            binding.examAnswerBT.tag = name
            binding.examAnswerBT.text = name
        }
    }

    private fun addOrUpdateAnswer(type: String, answer: String?, goNext: Boolean, isFinish: Boolean) {
        // While connecting, the method returns before any change and without calling
        // submitCallback, so the host does not move on.
        if (GlobalUtils.isConnecting()) {
            toast(im.actor.sdk.R.string.error_connection)
            return
        }
        val qId = currentQuestion.id
        GlobalScope.launch(Dispatchers.Main) {
            val answersList = submission.answersList
            var isSameAnswer = false // Track if the answer stayed unchanged
            // Changes below are made to the list in place; submit then writes the list back to the
            // submission.
            val existingAnswer = answersList.firstOrNull { it.q_id == qId }

            if (existingAnswer == null) {
                // New answer creation
                when (type) {
                    "text" -> answersList.add(Answer(q_id = qId, text = answer))
                    "f_id" -> {
                        if (answer != null) {
                            // The upload resolves with the new file's rid, which becomes f_id, and
                            // the save runs inside that callback; return@launch skips the final
                            // submit so the list is not saved twice.
                            upload(answer, submission.randomId).then {
                                answersList.add(Answer(q_id = qId, f_id = it))
                                submit(answersList, submission, goNext, isFinish, false)
                            }
                            return@launch
                        } else {
                            // With no file picked, an answer with a null f_id is still added, so
                            // the question gets an entry.
                            answersList.add(Answer(q_id = qId, f_id = null))
                        }
                    }
                    "c_id" -> answersList.add(Answer(q_id = qId, c_id = answer))
                }
            } else {
                // Updating existing answer
                when (type) {
                    "text" -> {
                        // For example, a stored "42" and a field holding "42" give isSameAnswer
                        // true, and submit skips the save unless isFinish is set.
                        isSameAnswer = existingAnswer.text == answer
                        existingAnswer.text = answer
                    }
                    "f_id" -> {
                        if (answer == null) {
                            // A null path with an empty button means the user deleted the file, so
                            // f_id is cleared and saved; a null path while the tag still shows the
                            // stored file means nothing changed.
                            if (binding.examAnswerBT.tag == null && existingAnswer.f_id != null) {
                                existingAnswer.f_id = null
                            } else {
                                isSameAnswer = true
                            }
                        } else if (isFileChanged) {
                            upload(answer, submission.randomId).then {
                                existingAnswer.f_id = it
                                submit(answersList, submission, goNext, isFinish, false)
                            }
                            return@launch
                        } else {
                            isSameAnswer = true
                        }
                    }
                    "c_id" -> {
                        // For example, a stored choice "a" and a selected "a" count as the same; a
                        // null selection replaces a stored choice with null.
                        isSameAnswer = existingAnswer.c_id == answer
                        existingAnswer.c_id = answer
                    }
                }
            }

            submit(answersList, submission, goNext, isFinish, isSameAnswer)
        }

    }


    private fun submit(
        answers: ArrayList<Answer>,
        submission: SubmissionModel,
        goNext: Boolean,
        isFinish: Boolean,
        isSameAnswer: Boolean
    ) {
        submission.answersList = answers
        // Finishing sets status 1 and records the end time in epoch milliseconds.
        if (isFinish) {
            submission.status = 1
            submission.endTime = Date().time
        }
        // The save is skipped only for an unchanged answer when not finishing; a finish always
        // saves, even with the same answer.
        if (!isFinish && isSameAnswer) {
            submitCallback?.invoke(goNext, isFinish)
        } else {
            execute(module.updateSubmission(peer, submission, true))
                .then {
                    submitCallback?.invoke(goNext, isFinish)
                    // Reset only in the success callback, so after a failed save the file is
                    // uploaded again on the next submit.
                    isFileChanged = false
                }
        }
    }
    private fun startFilePicker() {
        // Without storage permission, the request goes through PermissionDisclosureActivity, and
        // the launcher below calls this method again once permission is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val list = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    list,
                    list,
                    list
                )
            )
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Any MIME type can be picked.
            intent.type = "*/*"
            startActivityForResult(intent, PICK_FILE)
        }
    }

    /**
     * Registered in a property initializer because registerForActivityResult has to be called
     * before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The picker opens again only when the result is OK and the GRANTED_PERMISSIONS array is
        // non-empty; otherwise nothing happens.
        if ((it?.resultCode == Activity.RESULT_OK && it.data != null && it.data!!.getStringArrayExtra(
                "GRANTED_PERMISSIONS")
                ?.isNotEmpty() == true)
        ) {
            startFilePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FILE && data != null) {
            // Marks the file as new, so the next submit uploads it even if an answer already
            // exists.
            isFileChanged = true
            uri = data.data
            setFileNameToButton(FilePath.getRealFileName(requireContext(), uri!!))
        }
    }

    /**
     * Binds an upload callback to a fresh random rid, then sends the file to the peer as a
     * document with parentId and an "attachment" = "file" map. The promise resolves with that rid
     * once onUploaded fires, and a missing file rejects it with NoSuchFileException.
     */
    private fun upload(fileAddress: String, parentId: Long): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rid = RandomUtils.nextRid()
                messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {

                    }

                    override fun onUploaded() {
                        resolver.tryResult(rid)
                    }
                })
                messenger().sendDocument(
                    peer, fileAddress, rid, parentId, ApiMapValue(listOf(ApiMapValueItem("attachment", ApiStringValue("file")))), null, null
                )
            } else {
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view; binding must not be
        // read after this.
        _binding = null
    }
}
