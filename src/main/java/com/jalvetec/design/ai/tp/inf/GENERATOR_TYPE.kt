/*
 * Generator kinds passed to onGeneratorClick, including a NONE value.
 */
package com.jalvetec.design.ai.tp.inf

enum class GENERATOR_TYPE {
    TTS, LOCAL, RECORD, NONE
}
