package us.renbenix.mix.toolkit.undo

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UndoManagerTest {

    private class Recorder {
        val calls = ArrayList<String>()
    }

    private class Step(owner: UndoOwner, private val name: String) : UndoOperation<Recorder>(owner) {
        override fun commit() {
            ownerData.calls.add("commit $name")
        }

        override fun undo() {
            ownerData.calls.add("undo $name")
        }

        override fun redo() {
            ownerData.calls.add("redo $name")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @Test
    fun undoThenRedoStepsBackAndForthAndANewStepDropsTheRedos() {
        val recorder = Recorder()
        val manager = UndoManager()
        val owner = manager.getOwner("1stmenu", recorder)
        manager.addOperation(null, Step(owner, "a"))
        manager.addOperation(null, Step(owner, "b"))

        assertEquals(1, manager.undo(null, 1))
        assertEquals(1, manager.countUndos(null))
        assertEquals(1, manager.countRedos(null))
        assertEquals(1, manager.redo(null, 1))
        assertEquals(listOf("commit a", "commit b", "undo b", "redo b"), recorder.calls)

        manager.undo(null, 1)
        manager.addOperation(null, Step(owner, "c"))
        assertEquals(0, manager.countRedos(null))
        assertEquals(2, manager.countUndos(null))
    }

    @Test
    fun pushedOperationsAreOneStepUndoneLastFirst() {
        val recorder = Recorder()
        val manager = UndoManager()
        val owner = manager.getOwner("saveFilter1st", recorder)
        manager.pushOperations(Step(owner, "save"), Step(owner, "restore"))

        assertEquals(1, manager.countUndos(null))
        manager.undo(null, 1)
        manager.redo(null, 1)
        assertEquals(
            listOf("commit save", "commit restore", "undo restore", "undo save", "redo save", "redo restore"),
            recorder.calls
        )
    }

    @Test
    fun ownersLimitUndoAndTheHistoryKeepsTheNewestSteps() {
        val recorder = Recorder()
        val manager = UndoManager()
        val blur = manager.getOwner("blur", recorder)
        val curve = manager.getOwner("curve", recorder)
        manager.addOperation(null, Step(blur, "b1"))
        manager.addOperation(null, Step(curve, "c1"))

        assertEquals(1, manager.countUndos(arrayOf(blur)))
        manager.undo(arrayOf(blur), 5)
        assertEquals(listOf("undo b1"), recorder.calls.filter { it.startsWith("undo") })
        assertEquals(1, manager.countUndos(null))

        manager.setHistorySize(2)
        manager.addOperation(null, Step(blur, "b2"))
        manager.addOperation(null, Step(blur, "b3"))
        assertEquals(2, manager.countUndos(null))
        assertEquals(0, manager.countUndos(arrayOf(curve)))
        assertEquals(blur, manager.getOwner("blur", Recorder()))
    }
}
