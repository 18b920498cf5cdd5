/*
 * Keeps a float array sized to the product of a shape's dimensions, so that the data and the shape
 * stay in step. reshape swaps in a new shape and resizes the array to match.
 */
package app.tasks

/**
 * Representation of tensor buffer that holds underlying array as float array
 */
class TensorBuffer
/**
 * Create a new tensor buffer sized for the given shape
 * @param shape
 */
constructor(shape: IntArray) {

    // size always equals the length of data. Both are set here and updated together in reshape.
    private var size = product(shape)
    private var shape: IntArray = shape

    // Callers can read and write elements but cannot replace the array; only reshape does that.
    var data = FloatArray(size)
        private set

    val rank: Int
        get() = shape.size

    fun getDimension(index: Int): Int {
        return shape[index]
    }

    fun reshape(shape: IntArray) {
        this.shape = shape
        val newSize = product(shape)
        val copiedData = FloatArray(newSize)
        // Values carry over up to the smaller size. Reshaping a 2x3 buffer to [2,2] keeps the
        // first 4 of its 6 values, and reshaping it to [4,2] keeps all 6 and leaves the last 2 at
        // 0.
        System.arraycopy(data, 0, copiedData, 0, Math.min(size, newSize))
        data = copiedData
        size = newSize
    }

    companion object {
        /**
         * Compute the number of elements in a tensor given the shape
         * @param shape
         */
        private fun product(shape: IntArray): Int {
            // An empty shape throws; otherwise the dimensions are multiplied together, so [2,3,4]
            // gives 24 and [5] gives 5.
            return when {
                shape.isEmpty() -> throw UnsupportedOperationException("Empty array can't be reduced.")
                else -> {
                    when {
                        (shape.size > 1) -> {
                            var start = shape[0]
                            for (i in 1..shape.lastIndex) {
                                start *= shape[i]
                            }

                            return start
                        }
                        else -> shape[0]
                    }
                }
            }
        }
    }
}
