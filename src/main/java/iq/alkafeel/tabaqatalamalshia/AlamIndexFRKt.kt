package iq.alkafeel.tabaqatalamalshia
