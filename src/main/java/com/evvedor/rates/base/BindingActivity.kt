package com.evvedor.rates.base

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * The module's screens, built like
 * BaseBottomSheet, inflate their view binding, show it and fill it in updateUI; showMessage (which
 * BaseBottomSheet forwards to its host) shows a Toast.
 */
abstract class BindingActivity<T : ViewBinding> : AppCompatActivity() {
    lateinit var binding: T
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        updateUI()
    }

    abstract fun updateUI()
    abstract fun inflateBinding(inflater: LayoutInflater): T

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
