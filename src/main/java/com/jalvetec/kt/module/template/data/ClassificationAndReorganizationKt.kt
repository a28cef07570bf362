/*
 * Prints doList output for two string lists under four sets of block sizes, typing each string by
 * whether it contains x, y or z.
 */
package com.jalvetec.kt.module.template.data

fun main(args: Array<String>) {
    val numList = mutableListOf(
        "x1",
        "x2",
        "x3",
        "x4",
        "y1",
        "y2",
        "y3",
        "y4",
        "z1",
        "z2",
        "z3",
        "z4"
    )
    // With sizes 2, 3, 3 the output is x1 to x4, y1 to y4, two y fillers, then z1 to z4; the two x
    // fillers padded onto the already full x queue are never reached.
    doTest(2, 3, 3, numList)
    doTest(3, 2, 6, numList)
    doTest(4, 4, 2, numList)
    doTest(5, 5, 3, numList)

    println("----------------------------")

    val numDiffList = mutableListOf(
        "x1", "x2", "y1", "y2",
        "x3", "x4", "y3", "y4",
        "z1", "x5", "x6", "z2",
        "z3"
    )
    // Blocks move forward here: with sizes 2, 3, 3 the output starts x1, x2, y1, y2, y3, x3, x4,
    // because y1 comes before x3.
    doTest(2, 3, 3, numDiffList)
    doTest(3, 2, 6, numDiffList)
    doTest(4, 4, 2, numDiffList)
    doTest(5, 5, 3, numDiffList)

    println("finish")
}

private fun doTest(sizeX: Int, sizeY: Int, sizeZ: Int, list: List<String>) {
    val reorganization = ClassificationAndReorganization()
    //x
    val xType = object : ClassificationAndReorganization.TypeMatch<String> {
        override fun isAdapter(t: String): Boolean {
            return t.contains("x", ignoreCase = true)
        }

        override fun typeCount() = sizeX

        override fun sameData() = "x补充"
    }

    //y
    val yType = object : ClassificationAndReorganization.TypeMatch<String> {
        override fun isAdapter(t: String): Boolean {
            return t.contains("y", ignoreCase = true)
        }

        override fun typeCount() = sizeY

        override fun sameData() = "y补充"
    }

    //z
    val zType = object : ClassificationAndReorganization.TypeMatch<String> {
        override fun isAdapter(t: String): Boolean {
            return t.contains("z", ignoreCase = true)
        }

        override fun typeCount() = sizeZ

        // Null means the z queue gets no filler, so a final z block can be shorter than sizeZ.
        override fun sameData() = null
    }
    val newData = reorganization.doList(list, xType, yType, zType)
    println("$newData")
}
